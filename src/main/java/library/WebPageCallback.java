package library;

import android.webkit.WebView;

/**
 * Told when a web view has finished loading a page.
 */
public interface WebPageCallback {
    void onUrlLoaded(WebView view, String url);
}
