package library;

import android.text.TextUtils;

/**
 * Session values kept in {@link SpUtils}: the login token, the protocol consent and the base URL
 * chosen in the base-URL setting.
 */
public class LocalStore {
    private static final String KEY_TOKEN = "TOKEN";
    private static final String KEY_PROTOCOL = "isProtocolAgreed";
    private static final String KEY_MAIN_URL = "KEY_MAIN_URL";

    public static String getToken() {
        // Without a token this is "", never null.
        return SpUtils.getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        SpUtils.put(KEY_TOKEN, token);
    }

    public static boolean isProtocolAgreed() {
        // Only a stored "1" counts as agreed; a missing value reads as "0".
        return TextUtils.equals("1", SpUtils.getString(KEY_PROTOCOL, "0"));
    }

    public static String getBaseUrl() {
        // When no base URL has been chosen, this is "".
        return SpUtils.getString(KEY_MAIN_URL, "");
    }

    public static void setBaseUrl(String url) {
        SpUtils.put(KEY_MAIN_URL, url);
    }

    public static void putString(String key, String value) {
        SpUtils.put(key, value);
    }

    public static String getString(String key, String defValue) {
        return SpUtils.getString(key, defValue);
    }
}
