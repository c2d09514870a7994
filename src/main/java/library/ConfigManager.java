/*
 * Holds app-wide configuration in one static map keyed by ConfigKeys. Setters on the singleton
 * chain to fill it, markReady sets the ready flag, and the static get only returns values after
 * that. The ready flag is first stored as false when the holder creates the instance, so
 * getInstance must run before get.
 */
package library;

import com.telrirex.core.config.ConfigKeys;

import java.util.HashMap;

public class ConfigManager {
    /**
     * 配置项存储
     */
    private final static HashMap<Object, Object> configMap = new HashMap<Object, Object>();

    private ConfigManager() {
        configMap.put(ConfigKeys.CONFIG_READY, Boolean.FALSE);
    }

    private static void checkReady() {
        // Throws until markReady has stored TRUE.
        if (!(boolean) configMap.get(ConfigKeys.CONFIG_READY)) {
            throw new RuntimeException("Configuration is not ready, call configure()");
        }
    }

    public static <T> T get(Object key) {
        checkReady();
        Object value = configMap.get(key);
        // A missing key or a stored null throws, with the key's text followed by "IS NULL".
        if (value == null) {
            throw new NullPointerException(key.toString() + "IS NULL");
        }
        // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
        // result.
        return (T) value;
    }

    /**
     * Hands out the live shared map, so changes through it affect every caller of get.
     */
    final HashMap<Object, Object> getConfigMap(){
        return configMap;
    }

    public ConfigManager setApiHost(String apiHost){
        configMap.put(ConfigKeys.API_HOST, apiHost);
        return this;
    }

    public ConfigManager setMediaHost(String mediaHost){
        configMap.put(ConfigKeys.MEDIA_HOST, mediaHost);
        return this;
    }

    public ConfigManager setRiskApiHost(String riskApiHost){
        configMap.put(ConfigKeys.RISK_API_HOST, riskApiHost);
        return this;
    }

    public ConfigManager setChannel(String channel) {
        configMap.put(ConfigKeys.CHANNEL, channel);
        return this;
    }

    /**
     * The map stays writable, so setters called after this still take effect.
     */
    public void markReady() {
        configMap.put(ConfigKeys.CONFIG_READY, Boolean.TRUE);
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The instance is built on the first getInstance call, and class initialization ensures it is
     * created once.
     */
    static private class SingletonHolder {
        private static final ConfigManager instance = new ConfigManager();
    }


}
