package com.telrirex.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import library.AppContextProvider;

/**
 * The kind of network the device is on.
 */
public class NetworkUtils {
    public enum NetworkType { NETWORK_WIFI, NETWORK_MOBILE, NETWORK_ETHERNET, NETWORK_NO }

    public static NetworkType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) return NetworkType.NETWORK_NO;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return NetworkType.NETWORK_WIFI;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return NetworkType.NETWORK_MOBILE;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return NetworkType.NETWORK_ETHERNET;
        return NetworkType.NETWORK_NO;
    }

    public static boolean isConnected() {
        return getNetworkType() != NetworkType.NETWORK_NO;
    }

    public static boolean isConnected(Context context) {
        return isConnected();
    }
}
