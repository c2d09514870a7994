/*
 * Shows a web page in a WebView under a navigation bar, and the bar's title follows the page
 * title. Callers open it through go2CommonWebActivity, which stores the URL in an Intent extra
 * that initData later reads back and loads. The code needs initParams, then initView, then
 * initData, since each step uses what the one before set up: the layout, then the found views. The
 * hardware back key walks WebView history before it leaves the activity.
 */
package com.telrirex.vas.lib.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseMVActivity;

import library.AppConstants;
import library.NavigationBar;

public class CommonWebActivity extends BaseMVActivity {
    public static void go2CommonWebActivity(Context context, String uri) {
        // A null or empty URL returns without starting anything, so the activity never opens with
        // nothing to load.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(AppConstants.EXTRA_URL, uri);
        context.startActivity(intent);
    }

    LinearLayout rootLayout;
    /**
     * The builder is kept as a field so onPageFinished can update the title after the bar is
     * created.
     */
    NavigationBar.Builder titleBar;
    WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        rootLayout = findViewById(R.id.ll_root);
        titleBar = new NavigationBar.Builder(this, rootLayout)
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bar's back arrow closes the activity outright, while the hardware
                        // back key first steps back through page history.
                        finish();
                    }
                });
        titleBar.create();
        webView=findViewById(R.id.webView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, the back key goes to the previous page and the key is
        // consumed; only when no history is left does the default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { //表示按返回键 时的操作
            webView.goBack(); //  后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    @Override
    protected void initData() {
        WebSettings webSettings = webView.getSettings();

        //是否支持js，默认false
        webSettings.setJavaScriptEnabled(true);
        //是否支持缩放
        webSettings.setSupportZoom(true);
        // Makes the WebView honor the width from the page's viewport meta tag.
        webSettings.setUseWideViewPort(true);
        //是否自适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // An empty title is skipped, so the bar keeps its current text.
                if ( !TextUtils.isEmpty(title)){
                    titleBar.setTitle(title);
                }
            }
        });
        // Reads the URL that go2CommonWebActivity wrote under AppConstants.EXTRA_URL.
        webView.loadUrl(getIntent().getStringExtra(AppConstants.EXTRA_URL));
    }

    @Override
    protected void initParams() {
        // The layout is set here because initView's findViewById calls need it already inflated.
        setContentView(R.layout.activity_vas_common_web);
    }
}
