/*
 * A fragment base that builds its view model from the subclass's type argument and loads data
 * lazily, at most once per dataLoaded cycle. It also turns the view model's action events into a
 * loading dialog, a toast or a call to the shared HTTP error handler. onCreate resolves the view
 * model and only then starts observing it. lazyLoad is reached from two paths: onActivityCreated
 * when the page is already visible, or setUserVisibleHint once the view exists.
 */
package library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.telrirex.vas.lib.base.viewmodel.BaseActionEvent;
import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;
import com.telrirex.vas.lib.base.viewmodel.ViewModelProviders;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseVmFragment<VM extends BaseViewModel> extends BaseFragment {

    /**
     * Set to true just before the first loadData call, so later visibility changes skip loading;
     * subclasses can reset it to allow another load.
     */
    protected boolean dataLoaded;
    /**
     * Set in onViewCreated and not cleared here, so a visibility hint that arrives before the view
     * exists does not start loading.
     */
    private boolean viewCreated;

    protected VM viewModel;
    private LoadingDialog loadingDialog;
    protected Context context;
    protected Activity activity;

    protected abstract void loadData();

    /** Finds the page's views, after its layout is inflated. */
    protected void initViews(Bundle savedInstanceState) {
    }

    /**
     * Forwards the base class's initView hook to initViews, so subclasses override initViews.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads at once when the page is already marked visible; otherwise loading waits for
        // setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The type arguments come from the direct superclass, e.g. OrderFragment extends
        // BaseVmFragment<OrderViewModel> yields OrderViewModel; the cast needs that superclass to
        // be parameterized.
        Type type = getClass().getGenericSuperclass();
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        if (types != null && types.length > 0) {
            Class<VM> clz = (Class<VM>) types[0];
            // asSubclass checks at run time that the argument is a BaseViewModel subclass.
            viewModel = (VM) ViewModelProviders.of(this, clz.asSubclass(BaseViewModel.class));
            // Must follow the assignment above, because observeActions returns early when
            // viewModel is null.
            observeActions();
        }
    }

    @Override
    public void onDestroy() {
        // Tells the shared error handler, which every screen uses, that this page is gone.
        HttpErrorHandler.getInstance().clear();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both checks are needed: visibility alone could run loadData before any view exists.
        if (isVisibleToUser && viewCreated) {
            lazyLoad();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Hook that runs after the action codes 2 and 3, once the loading dialog has been dismissed.
     */
    protected void onActionFinished() {
    }

    private void observeActions() {
        if (viewModel == null) {
            return;
        }

        // The observer is bound to this fragment's lifecycle, so events are only delivered while
        // the fragment is active.
        viewModel.getActionLiveData().observe(this, new Observer<BaseActionEvent>() {
            @Override
            public void onChanged(BaseActionEvent baseActionEvent) {
                if (baseActionEvent != null) {
                    // Code 0 shows loading and 1 hides it. Code 2 hides it, shows the message as a
                    // long toast, then calls onActionFinished. Code 3 hides it, calls
                    // onActionFinished, then hands the activity to the error handler. Other codes
                    // are ignored.
                    switch (baseActionEvent.mAction) {
                        case 0:
                            showLoading();
                            break;
                        case 1:
                            dismissLoading();
                            break;
                        case 2:
                            dismissLoading();
                            Toast.makeText(mActivity, baseActionEvent.message, Toast.LENGTH_LONG).show();
                            onActionFinished();
                            break;
                        case 3:
                            dismissLoading();
                            onActionFinished();
                            if (mActivity != null) {
                                HttpErrorHandler.getInstance().handle(mActivity);
                            }
                            break;
                    }
                }
            }
        });
    }

    private void lazyLoad() {
        if (!dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    protected void showLoading() {
        // The dialog is created lazily on first use and reused for every later show.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        loadingDialog.showMessage("", LoadingDialog.STYLE_DEFAULT);

    }
}
