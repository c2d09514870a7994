package library;

import android.webkit.WebView;

/**
 * Told when a page of a web view fails to load.
 */
public interface WebErrorHandler {
    /**
     * errorCode and description are as the web view reported them for failingUrl.
     */
    void showErrorPage(WebView view, int errorCode, String description, String failingUrl);
}
