/*
 * Holds network client settings in a mutable bean made by the static factory. The defaults are
 * five retries, 60 * 1000 for the read and connect timeouts, a cache cap of 5 * 1024 * 1024 =
 * 5,242,880, at most two requests, caching on, and logging, retry-on-failure and gzip off. Callers
 * read every value through getters. Only the two timeouts, retry count, max requests, cache size
 * and cache flag have setters.
 */
package library;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkConfig {

    /**
     * 重试次数
     */
    private int retryCount = 5;

    /**
     * The value is 60 * 1000 = 60000. No unit conversion happens anywhere in the class, so the
     * setter's value is returned by the getter as given.
     */
    private int readTimeout = 60 * 1000;

    private int connectTimeout = 60 * 1000;

    /**
     * 缓存最大容量
     */
    private long maxCacheSize = 5 * 1024 * 1024;

    /**
     * 最大请求数
     */
    private int maxRequests = 2;

    /**
     * base url
     */
    private String baseUrl;

    /**
     * port
     */
    private int port;

    /**
     * app key
     */
    private String appKey;

    /**
     * user agent
     */
    private String userAgent;

    /**
     * Callers only reach this through getExcludedHosts' unmodifiable view, so they cannot add or
     * remove entries through it.
     */
    private List<String> excludedHosts = new ArrayList<>();

    /**
     * 是否启动缓存
     */
    private boolean cacheEnabled = true;

    /**
     * 是否需要显示日志,默认不显示
     */
    private boolean logEnabled = false;

    /**
     * 失败时是否重试
     */
    private boolean retryOnFailure = false;

    /**
     * 是否gzip
     */
    private boolean gzipEnabled = false;

    /**
     * Returns a new instance with all defaults on each call; nothing is cached or shared between
     * calls.
     */
    public static NetworkConfig create() {
        return new NetworkConfig();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public List<String> getExcludedHosts() {
        // This is a read-only view, not a copy, so later changes to the backing list show through
        // it. Calling add or remove on the view throws UnsupportedOperationException.
        return Collections.unmodifiableList(excludedHosts);
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getMaxRequests() {
        return this.maxRequests;
    }

    public long getMaxCacheSize() {
        return this.maxCacheSize;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getPort() {
        return port;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isGzipEnabled() {
        return gzipEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Stored without a range check, so zero or negative counts pass through unchanged.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setMaxRequests(int maxRequests) {
        this.maxRequests = maxRequests;
    }

    /**
     * Replaces the 5,242,880 default with no check, so zero or negative values are kept as given.
     */
    public void setMaxCacheSize(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Like setConnectTimeout, this stores the value without validation.
     */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
