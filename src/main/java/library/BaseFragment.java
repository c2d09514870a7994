package library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base page: inflates {@link #getLayoutId()} once and hands it to {@link #initView(Bundle)}, then
 * {@link #initData()};
 * shows a loading dialog on demand.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected View rootView;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across view recreation, such as a return from the back stack: it is
        // built once, and initView and initData do not run again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView(savedInstanceState);
            initData();
        }
        return rootView;
    }

    /** Loads the page's data, after {@link #initView(Bundle)}. */
    protected void initData() {
    }

    /** The context the page is attached to. */
    protected Context getHostContext() {
        return mContext;
    }

    /**
     * Only valid once onCreateView has built rootView; before that rootView is null.
     */
    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /** Shows the loading dialog until it is hidden or totalTimeInMillis has passed. */
    public void showTimeoutLoading(long totalTimeInMillis, String requestId) {
        // One dialog per page, made on first use and reused.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show(requestId, totalTimeInMillis);
    }

    protected void showLoading() {
        // No request id and the dialog's default timeout.
        showTimeoutLoading(LoadingDialog.DEFAULT_DURATION, "");
    }

    protected void showProgress() {
        showLoading();
    }

    protected void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    protected void hideProgress() {
        hideLoading();
    }

    /** The page left the screen (it was paused). */
    protected void onHide() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, also when another screen only covers this one.
        onHide();
    }
}
