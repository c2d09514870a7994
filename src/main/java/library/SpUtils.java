package library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (one SharedPreferences file); values are kept as strings.
 */
public class SpUtils {
    private static final String FILE = "vas_sp";

    private static SharedPreferences sp() {
        // AppContextProvider must hold a context before the first read or write.
        return AppContextProvider.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        // Numbers and other objects are stored as text, so put("n", 5) keeps "5". A null value
        // removes the key. apply writes asynchronously.
        sp().edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void saveString(String key, String value) {
        put(key, value);
    }

    public static String getString(String key) {
        // A missing or removed key reads as "".
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static String getValue(String key, String defValue) {
        return getString(key, defValue);
    }
}
