package library;

import android.webkit.WebView;

/**
 * Callback for web page events coming from a WebView.
 */
public interface WebPageCallback {

    /**
     * Called with the WebView and the URL it reports as loaded.
     */
    void onUrlLoaded(WebView webView, String url);


}
