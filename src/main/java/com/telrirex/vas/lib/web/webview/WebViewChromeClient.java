/*
 * Adjusts WebChromeClient callbacks for a WebView hosted in an AppCompatActivity. JavaScript
 * alerts become toasts, console messages are swallowed, and page progress goes to an optional
 * ProgressListener. Full-screen custom views, such as video, are placed over the activity's decor
 * view and removed later. onShowCustomView and onHideCustomView share the customView,
 * customViewContainer and customViewCallback fields, which are non-null only while a custom view
 * is on screen. The constructor is package-private, so only code in this package can create it.
 */
package com.telrirex.vas.lib.web.webview;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import library.ToastUtils;

public class WebViewChromeClient extends WebChromeClient {

    private AppCompatActivity activity;

    WebViewChromeClient(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks each console message as handled, so WebView does not log it itself.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.cancel();// 取消本次alert，后续alert照常弹出
        ToastUtils.showToast(message);
        // Returning true tells WebView the alert was handled, so the toast replaces its own
        // dialog.
        return true;
    }

    private ValueCallback<Uri[]> filePathCallback;
    private int fileChooserMode;

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        fileChooserMode = fileChooserParams.getMode();
        return true;
    }

    /**
     * Optional; while it is null, progress updates are ignored.
     */
    private ProgressListener progressListener;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressListener != null) {
            // newProgress is WebView's load progress, from 0 to 100; for example, 100 means the
            // page finished loading.
            progressListener.onProgress(newProgress);
        }

    }

    public interface ProgressListener {
        void onProgress(int newProgress);

    }

    private View customView;
    private FrameLayout customViewContainer;
    private CustomViewCallback customViewCallback;

    /**
     * One shared set of match-parent params, used both for the black container and for the video
     * view inside it.
     */
    private static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Video
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // a custom view is already shown
        if (customView != null) {
            // Reporting the new view as hidden right away refuses a second request while the first
            // view is still shown, and it leaves the current fields as they are.
            callback.onCustomViewHidden();
            return;
        }

        customView = view;
        customView.setVisibility(View.VISIBLE);
        customViewCallback = callback;
        activity.getWindow().getDecorView();

        // The cast assumes the window's decor view is a FrameLayout; adding the container there
        // lets it cover the whole window, not just the content area.
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();

        customViewContainer = new FrameLayout(activity);
        // The black background fills any area the video itself does not cover.
        customViewContainer.setBackgroundColor(Color.BLACK);
        customViewContainer.addView(customView, fullScreenParams);

        decor.addView(customViewContainer, fullScreenParams);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // These two guards make a hide with no matching show do nothing.
        if (customViewContainer == null) {
            return;
        }

        if (customView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(customViewContainer);

        // Clearing both fields lets the next onShowCustomView pass its already-shown check.
        customViewContainer = null;
        customView = null;
        // The callback is wrapped so that an exception from it does not stop the orientation call
        // below.
        try {
            customViewCallback.onCustomViewHidden();
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
