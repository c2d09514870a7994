package com.telrirex.vas.lib.web.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The H5 pages' way to call the app: the page script (raw/webviewjavascriptbridge, injected by
 * BridgeWebViewClient) calls window.WebViewJavascriptBridge.callHandler(name, data, callback); the
 * handler registered under that name answers through its callback, which calls the page back.
 */
public class WebViewJavascriptBridge {

    public interface ResponseCallback {
        void onResponse(String data);
    }

    public interface JsCallback extends ResponseCallback {
        /**
         * send is another name for onResponse.
         */
        default void send(String data) {
            onResponse(data);
        }
    }

    public interface BridgeHandler {
        void handle(String data, JsCallback callback);
    }

    private final WebView webView;
    private final WebViewChromeClient chromeClient;
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebViewJavascriptBridge(AppCompatActivity activity, WebView webView, WebViewClient client) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(client);
        chromeClient = new WebViewChromeClient(activity);
        webView.setWebChromeClient(chromeClient);
        // The page script reaches the app under exactly this name; renaming it breaks every call.
        webView.addJavascriptInterface(this, "WebViewJavascriptBridgeNative");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void setProgressListener(WebViewChromeClient.ProgressListener listener) {
        chromeClient.setProgressListener(listener);
    }

    @JavascriptInterface
    public void callHandler(String name, String data, String callbackId) {
        // JavascriptInterface methods run on a WebView background thread, so the handler lookup
        // and evaluateJavascript are moved to the main thread.
        mainHandler.post(() -> {
            BridgeHandler handler = handlers.get(name);
            // An unregistered name gets no answer, so the page callback never fires.
            if (handler == null) {
                return;
            }
            // JSONObject.quote turns both values into JS string literals, so quotes or line breaks
            // in the response cannot break the call. A null is sent as an empty string.
            handler.handle(data, response -> webView.evaluateJavascript("WebViewJavascriptBridge._handleResponse("
                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(response) + ")", null));
        });
    }
}
