package com.telrirex.core;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.telrirex.core.net.RxManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import library.ActivityStack;
import library.LogUtils;
import io.reactivex.disposables.Disposable;
import library.GlideImageLoader;
import library.LoadingDialog;
import library.RadiusConverter;

/**
 * Base for every screen: registers itself with the activity stack on create and releases its
 * dialog and subscriptions on destroy.
 */
public abstract class BaseActivity extends FragmentActivity
{

    private RxManager rxManager;

    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved fragment state is removed before super.onCreate restores it, and only
        // when a saved state exists.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        RadiusConverter.init(this);
        // The simple class name is logged under a fixed tag, so the log shows which screen was
        // opened.
        Class old = BaseActivity.this.getClass(); // 获取当前activity的类名
        LogUtils.log("---activity---", old.getSimpleName()); // 将类名写入日志，通过日志标签区分activity
        ActivityStack.getInstance().addActivity(this);
        // Layout is set up before preInit and afterInitView, so both can already reach the views.
        initLayout(savedInstanceState);
        preInit();  //预加载处理
        afterInitView();
    }

    /**
     * Optional hook that runs between layout setup and data setup; the default does nothing.
     */
    protected void preInit() {

    }

    /**
     * 页面数据初始化方法
     */
    public abstract void afterInitView();

    /**
     * 布局初始化方法
     */
    public abstract void initLayout(Bundle savedInstanceState);

    @Override
    public void onBackPressed() {
        // Back presses are routed through onGoback, so subclasses can change back behaviour in one
        // place.
        onGoback();
    }

    @Override
    protected void onDestroy() {
        // Removing from the stack comes before super.onDestroy, so the stack never holds a
        // destroyed activity.
        ActivityStack.getInstance().removeActivity(this);
        // The dialog is dismissed and dropped only while showing; a hidden dialog keeps its
        // reference.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (rxManager != null) {
            rxManager.unsubscribe();
        }
        super.onDestroy();
    }

    public void onGoback() {
        finish();
    }

    public void loadImage(String path, ImageView img, int defaultImg) {
        // A null path becomes an empty string, so the loader always gets a non-null URL and can
        // show the placeholder.
        if (path == null)
            path = "";
        img.setVisibility(View.VISIBLE);
        GlideImageLoader imageLoader = new GlideImageLoader.Builder(this).setUrl(path).setPlaceholderId(defaultImg).setImageView(img).build();
        imageLoader.loadImage();
    }

    public void addSubscription(Disposable disposable) {
        // The manager is created on first use, so screens that never subscribe never allocate one.
        if (rxManager == null) {
            rxManager = new RxManager();
        }
        rxManager.addSubscription(disposable);
    }


    public void showLoading() {
        showLoading(null);
    }


    public void showLoading(String message) {
        // The dialog is created once and reused; later calls only change its text and duration.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, message);
        }
        loadingDialog.showText(message, LoadingDialog.DEFAULT_DURATION);
    }

    public void showLoading(String message, long duration) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, message);
        }
        // A zero or negative duration falls back to 10000, the same unit as the duration passed
        // in.
        if (duration <= 0) {
            duration = 10000;
        }
        loadingDialog.showText(message, duration);
    }

    public void showLoading(int message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, message);
        }
        // This overload alone returns early if the dialog is already showing, so the shown text is
        // left unchanged.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.showTextRes(message, LoadingDialog.DEFAULT_DURATION);
    }

    public void showLoading(int message, long duration) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, message);
        }
        loadingDialog.showTextRes(message, duration);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns true only when the reflective window flag call succeeds; any failure is logged and
     * returns false.
     */
    public boolean setMiuiStatusBarDarkMode(boolean darkmode) {
        Class clazz = getWindow().getClass();
        try {
            int darkModeFlag;
            @SuppressLint("PrivateApi") Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag is passed as the mask in both cases; dark mode sets it and false clears it.
            extraFlagField.invoke(getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
