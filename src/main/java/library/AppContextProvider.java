package library;

import android.content.Context;
import android.text.TextUtils;

import com.telrirex.core.config.ConfigKeys;

import java.util.EnumMap;

/**
 * Holds the application context and the app's configuration (its server hosts, database name).
 * The hosts given at start are replaced by those stored from the base-URL setting
 * (ConfigBaseUrlActivity).
 */
public class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();
    private static final EnumMap<ConfigKeys, Object> CONFIG = new EnumMap<>(ConfigKeys.class);
    private static Context context;
    private String databaseName;

    public static AppContextProvider getInstance(Context appContext) {
        // Keeps the application context, never the one passed in, so the static field holds no
        // activity alive. Each call replaces it.
        context = appContext.getApplicationContext();
        CONFIG.put(ConfigKeys.APPLICATION_CONTEXT, context);
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static Context appContext() {
        return context;
    }

    /** Main API host (the one the base-URL setting changes). */
    public AppContextProvider setPropertyName(String host) {
        // ApiConfig.baseUrl reads this key. Setting it here does not reset ApiClient, so it
        // belongs before the first request.
        CONFIG.put(ConfigKeys.RISK_API_HOST, host);
        return this;
    }

    /** Secondary API host. */
    public AppContextProvider setPropertyId(String host) {
        CONFIG.put(ConfigKeys.API_HOST, host);
        return this;
    }

    /** Host of the H5 pages. */
    public AppContextProvider setPropertyGuid(String host) {
        CONFIG.put(ConfigKeys.MEDIA_HOST, host);
        return this;
    }

    public AppContextProvider setDatabaseName(String name) {
        databaseName = name;
        return this;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    /** Applies the hosts stored by the base-URL setting, then marks the configuration ready. */
    public void init() {
        // Stored hosts replace the ones set at start. Each update resets ApiClient, so the next
        // call uses the stored host.
        String base = LocalStore.getBaseUrl();
        if (!TextUtils.isEmpty(base)) updateBaseUrl(base);
        // The secondary host is stored under KEY_BASE_URL through SpUtils; the main host is stored
        // through LocalStore.
        String secondary = SpUtils.getString(AppConstants.KEY_BASE_URL, "");
        if (!TextUtils.isEmpty(secondary)) updateSecondaryUrl(secondary);
        String aux = LocalStore.getString(AppConstants.KEY_AUX_URL, "");
        if (!TextUtils.isEmpty(aux)) updateAuxUrl(aux);
        CONFIG.put(ConfigKeys.CONFIG_READY, true);
    }

    public static Object getConfiguration(ConfigKeys key) {
        // Null for a key never set, including the hosts before setup.
        return CONFIG.get(key);
    }

    public static Object getConfig(ConfigKeys key) {
        return CONFIG.get(key);
    }

    public static void updateBaseUrl(String url) {
        CONFIG.put(ConfigKeys.RISK_API_HOST, url);
        ApiClient.reset();
    }

    public static void updateSecondaryUrl(String url) {
        CONFIG.put(ConfigKeys.API_HOST, url);
        ApiClient.reset();
    }

    public static void updateAuxUrl(String url) {
        // No reset here: ApiClient reads only the main host.
        CONFIG.put(ConfigKeys.MEDIA_HOST, url);
    }
}
