package library;

import com.telrirex.core.config.ConfigKeys;

/**
 * Host of the H5 pages (the aux URL of the base-URL setting), ending in '/'.
 */
public class UrlConfig {
    public static String getH5BaseUrl() {
        // Built on each call from the current configuration. A host without a trailing slash gets
        // one added.
        Object host = AppContextProvider.getConfiguration(ConfigKeys.MEDIA_HOST);
        String url = host == null ? "" : host.toString();
        return url.endsWith("/") ? url : url + "/";
    }
}
