/*
 * Drives a WebView on behalf of an Activity. After each page finishes, it reads a JavaScript
 * bridge script from a raw resource, runs it in the page, and then tells an optional page listener
 * which URL loaded. Load errors go to a WebErrorHandler. SSL errors are cancelled directly in
 * debuggable builds and otherwise use the WebViewClient default. URLs containing .apk, or starting
 * with tel: or sms:, are handed to the system as ACTION_VIEW intents instead of loading in the
 * WebView. The Activity given to the constructor supplies resources, package info and
 * startActivity for all of this.
 */
package library;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrirex.vas.lib.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class BridgeWebViewClient extends WebViewClient {
    /**
     * Receives load errors in onReceivedError; it stays null until setBridge is called, and the
     * catch there absorbs the resulting failure.
     */
    private WebErrorHandler bridge;
    /**
     * Optional; onPageFinished checks it for null before calling onUrlLoaded.
     */
    private WebPageCallback pageListener;
    private Activity activity;

    public BridgeWebViewClient(Activity activity) {
        this.activity = activity;
    }

    //将raw目录中的js文件转换为string
    private String readStreamToString(InputStream in) {
        Scanner s = null;
        String str = "";
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty stream leaves hasNext false and the method returns the
            // empty string.
            s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            if (s.hasNext()) {
                str = s.next();
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    private void injectJavascriptBridge(WebView webVie) {
        // The script is read from the resource again on every call, so each finished page runs its
        // own copy in its own JavaScript context.
        InputStream is = activity.getResources().openRawResource(R.raw.webviewjavascriptbridge);
        String js = readStreamToString(is);
        String command = "javascript:" + js;
        // The script's result is not needed, so the callback discards it.
        webVie.evaluateJavascript(command, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    public void setBridge(WebErrorHandler bridge) {
        this.bridge = bridge;
    }

    //webview 设置监听对象
    public void setPageListener(WebPageCallback pageListener) {
        this.pageListener = pageListener;
    }

    //web 页面 加载完毕后
    @Override
    public void onPageFinished(WebView webView, String url) {
        // Injection runs first so the bridge already exists in the page when pageListener is told
        // the URL has loaded.
        injectJavascriptBridge(webView);
        // Clearing history once this page finishes makes it the start of the back stack, so going
        // back in this WebView cannot reach pages loaded before it.
        if (url.contains("h5/survey/troubleType.html")) {
            //清除历史记录
            webView.clearHistory();
        }
        if (pageListener != null) pageListener.onUrlLoaded(webView, url);
    }

    //web 请求错误处理
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.log("time","onReceivedError="+ errorCode + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Any exception from showErrorPage, including the one raised when no bridge was set, is
        // swallowed so the callback returns normally.
        try {
            bridge.showErrorPage(view, errorCode, description, failingUrl);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceivedSslError(WebView mWebView, SslErrorHandler handler, SslError sslError) {

        String packageName = activity.getPackageName();
        PackageManager pm = activity.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(packageName,PackageManager.GET_META_DATA);
            // A debuggable build cancels the load on any SSL error; release builds and a failed
            // package lookup fall through to the WebViewClient default.
            if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                handler.cancel();
            } else {
                super.onReceivedSslError(mWebView,handler,sslError);
            }
        } catch (PackageManager.NameNotFoundException e) {
            super.onReceivedSslError(mWebView,handler,sslError);
        }


    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    //加载链接
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        return super.shouldInterceptRequest(webView, s);
    }

    //加载链接
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // A URL qualifies if it contains .apk anywhere or starts with tel: or sms:; a link ending
        // in app.apk, for example, is opened through ACTION_VIEW, and returning true stops the
        // WebView from loading it itself.
        if ((!TextUtils.isEmpty(s) && (s.contains(".apk") || s.startsWith("tel:"))) || s.startsWith("sms:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
            activity.startActivity(intent);
            return true;
        } else {
            // Other URLs keep the default handling and load inside this WebView.
            return super.shouldOverrideUrlLoading(webView, s);
        }
    }
}
