package library;

import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;

/**
 * Page of the first app version's order detail: its view model as in {@link BaseVmFragment}, its
 * data loaded from initData when the view is built.
 */
public abstract class BaseFragment2<VM extends BaseViewModel> extends BaseVmFragment<VM> {

    /**
     * Empty: this page loads from initData instead.
     */
    @Override
    protected void loadData() {
    }
}
