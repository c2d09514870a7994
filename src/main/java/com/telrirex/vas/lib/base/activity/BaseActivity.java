package com.telrirex.vas.lib.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import library.ActivityStack;
import library.LoadingDialog;

/**
 * Base screen: the layout of getLayoutId, then initView and initData; a loading dialog on demand.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentView(getLayoutId());
        initView(savedInstanceState);
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    public void showLoading() {
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.show("", LoadingDialog.DEFAULT_DURATION);
    }

    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }
}
