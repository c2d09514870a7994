/*
 * Fragment base that inflates its layout through data binding and keeps the result in the public
 * binding field. The binding is unbound when the fragment is destroyed.
 */
package library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.telrirex.vas.lib.base.viewmodel.BaseViewModel;

public abstract class BaseBindingFragment<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseViewModelFragment<VM> {

    public DB binding;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is set only by onCreateView, so it may still be null if the view was never
        // created.
        if (binding != null) {
            binding.unbind();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // false means the view is not added to container here; the returned root becomes the
        // fragment's view.
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }
}
