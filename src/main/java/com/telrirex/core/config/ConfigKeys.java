package com.telrirex.core.config;

/**
 * Keys for configuration entries, from API hosts to the ready flag.
 */
public enum ConfigKeys
{
    API_HOST,
    MEDIA_HOST,
    APPLICATION_CONTEXT,
    INTERCEPTOR,
    DB_PATH,
    CONFIG_READY,
    CHANNEL,
    RISK_API_HOST;
}
