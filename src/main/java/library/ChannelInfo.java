package library;

import android.text.TextUtils;

/**
 * The distribution channel of this build (its CHANNEL meta-data), sent with every request.
 */
public class ChannelInfo {
    private static final ChannelInfo INSTANCE = new ChannelInfo();

    public static ChannelInfo getInstance() {
        return INSTANCE;
    }

    public String getChannel() {
        String channel = MetaDataReader.getMetaDataValue();
        // Null or empty meta-data falls back to "official", so callers always get a non-empty
        // channel.
        return TextUtils.isEmpty(channel) ? "official" : channel;
    }
}
