/*
 * Base fragment that builds its view through data binding and creates a view model typed by the
 * subclass's generic arguments. onAttach stores the host activity, and onCreate creates the view
 * model and subscribes to its action LiveData. onCreateView inflates the layout once, then calls
 * initView and initData. Action events drive a lazily built LoadingDialog and the
 * onLoadingFinished hook, which subclasses override. The paired fields hold the same objects under
 * different names: viewModel and mViewModel, binding, mDataBind and viewBinding, and rootView and
 * mRootView.
 */
package library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelStoreOwner;

import com.telrirex.vas.lib.base.viewmodel.BaseActionEvent;
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2;
import com.telrirex.vas.lib.base.viewmodel.ViewModelProviders;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 基础类：
 * 1.构建View对象
 * 2.View,ViewModel,Data三者绑定
 */
public abstract class BaseMvvmFragment<VM extends BaseViewModelV2, DB extends ViewDataBinding>
        extends BaseFragment {
    // 监听ViewModel的数据请求事件，并根据状态作出具体响应
    protected VM viewModel;
    protected VM mViewModel;
    public DB binding;
    public DB mDataBind;
    public DB viewBinding;
    public View rootView;
    public View mRootView;
    public Activity activity;

    private LoadingDialog loadingDialog;

    /**
     * 实质是：观察ViewModel的LiveData
     */
    private void observeActions() {
        if (viewModel != null) {
            viewModel.getActionLiveData().observe(this, new androidx.lifecycle.Observer<BaseActionEvent>() {
                // 把事件分发到具体的View层
                @Override
                public void onChanged(BaseActionEvent actionEvent) {
                    if (actionEvent != null) {
                        // Every branch except 0 dismisses the dialog. Branch 2 also toasts
                        // actionEvent.message and calls onLoadingFinished. Branch 3 calls
                        // onLoadingFinished, then the shared HttpErrorHandler when activity is
                        // set. Values outside 0 to 3 are ignored.
                        switch (actionEvent.mAction) {
                            case 0:
                                showLoading();
                                break;
                            case 2:
                                dismissLoading();
                                Toast.makeText(activity, actionEvent.message, Toast.LENGTH_LONG).show();
                                onLoadingFinished();
                                break;
                            case 1:
                                dismissLoading();
                                break;
                            case 3:
                                dismissLoading();
                                onLoadingFinished();
                                if (activity != null) {
                                    HttpErrorHandler.getInstance().handle(activity);
                                }
                                break;
                        }
                    }
                }
            });
        }
    }

    // 布局资源id
    @Override
    protected abstract int getLayoutId();

    // 数据填充
    @Override
    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the context, so a host that is not an Activity throws ClassCastException here.
        // showLoading and showMessage read this field.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so viewModel and its observer exist by the time
        // initView and initData run.
        initViewModel(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates and initializes only on the first call. Later calls return the cached rootView
        // without calling initView or initData again.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            rootView = binding.getRoot();
            mDataBind = binding;
            viewBinding = binding;
            mRootView = rootView;
            initView(savedInstanceState);
            initData();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * ViewModel 初始化操作
     */
    protected void initViewModel(ViewModelStoreOwner viewModelStoreHolder) {
        // Casts the direct generic superclass to ParameterizedType, so the concrete fragment must
        // extend this class with explicit type arguments. The first argument must be a
        // BaseViewModelV2 subclass, or asSubclass throws ClassCastException.
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        if (types != null && types.length > 0) {
            // 按第一个泛型参数创建ViewModel
            this.viewModel = (VM) ViewModelProviders.of2(viewModelStoreHolder, ((Class) types[0]).asSubclass(BaseViewModelV2.class));
            mViewModel = viewModel;
            observeActions();
        }
    }

    // 加载Dialog
    protected void showLoading() {
        if (activity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        // Shows an empty message with the dialog's default delay. showMessage reuses the same
        // dialog instance.
        loadingDialog.show("", LoadingDialog.DEFAULT_DELAY);
    }

    // 即时呼出Dialog
    public void showMessage(long delay, String body) {
        if (activity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show(body, delay);
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // 请求出错后的回调
    protected void onLoadingFinished() {
    }
}
