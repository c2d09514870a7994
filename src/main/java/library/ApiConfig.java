package library;

import com.telrirex.core.config.ConfigKeys;

/**
 * The main server host of the configuration, ending in '/'.
 */
public class ApiConfig {
    public static String baseUrl() {
        Object host = AppContextProvider.getConfiguration(ConfigKeys.RISK_API_HOST);
        String url = host == null ? "" : host.toString();
        // Retrofit needs the trailing '/': h/v1 becomes h/v1/, and a host that is not set gives
        // "/".
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getBaseUrl() {
        return baseUrl();
    }
}
