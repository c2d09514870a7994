package com.telrirex.vas.lib.base.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.telrirex.vas.lib.base.viewmodel.BaseActionEvent;
import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import library.ActivityStack;
import library.KeyboardUtils;
import library.LoadingDialog;
import library.SingletonManager;

/**
 * Base screen of the first app version: initParams sets the layout, initView finds the views and
 * initData loads. A subclass that names a view model type gets it in viewModel, and the view
 * model's action events show and hide the loading dialog, show errors and log out on an expired
 * token.
 */
public abstract class BaseMVActivity<VM extends BaseViewModel<?>> extends AppCompatActivity {
    protected VM viewModel;
    private LoadingDialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Class<VM> cls = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0];
            viewModel = new ViewModelProvider(this).get(cls);
            viewModel.getActionLiveData().observe(this, event -> {
                if (event == null) return;
                switch (event.mAction) {
                    case BaseActionEvent.SHOW_LOADING:
                        showLoading();
                        break;
                    case BaseActionEvent.DISMISS_LOADING:
                        dismissLoading();
                        break;
                    case BaseActionEvent.SHOW_ERROR_MSG:
                        dismissLoading();
                        Toast.makeText(this, event.message, Toast.LENGTH_LONG).show();
                        onErrorHandled();
                        break;
                    case BaseActionEvent.TOKEN_EXPIRE:
                        dismissLoading();
                        SingletonManager.getInstance().getManager().logout(this);
                        break;
                }
            });
        }
        getWindow().setSoftInputMode(getKeyMode());
        initParams();
        initView(savedInstanceState);
        initData();
    }

    protected abstract void initParams();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    /** Soft-input mode of the window. */
    public int getKeyMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    /** Whether a touch outside the focused edit text hides the soft keyboard. */
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (keyboardEnable() && ev.getAction() == MotionEvent.ACTION_DOWN && isShouldHideKeyboard(getCurrentFocus(), ev)) {
            KeyboardUtils.hideKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** True when v is an edit text and the touch falls outside it. */
    public boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (!(v instanceof EditText)) return false;
        int[] location = new int[2];
        v.getLocationInWindow(location);
        return !(event.getX() > location[0] && event.getX() < location[0] + v.getWidth()
                && event.getY() > location[1] && event.getY() < location[1] + v.getHeight());
    }

    /** Called after an error message was shown. */
    protected void onErrorHandled() {
    }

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
