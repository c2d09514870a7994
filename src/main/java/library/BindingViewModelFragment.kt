/*
 * Base fragment that inflates a data-binding layout and creates its view model from the subclass's
 * first type argument. It turns the view model's action events into a loading dialog, a toast or
 * finishing the activity. onViewCreated fixes the order: the view model first, then action
 * observation, then the subclass's initViews, so initViews can use both viewModel and binding. A
 * one-shot onFirstResume hook fires on the first resume after each view creation.
 */
package library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.viewmodel.BaseActionEvent
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.gyf.immersionbar.ImmersionBar
import java.lang.reflect.ParameterizedType

abstract class BindingViewModelFragment<VM : BaseViewModelV2, B : ViewDataBinding>(
    @LayoutRes private val layoutResId: Int,
) : Fragment() {

    protected lateinit var viewModel: VM
    protected lateinit var binding: B
    private var loadingDialog: LoadingDialog? = null
    private var needsResumeCallback = true

    private fun initViewModel() {
        // Reads the first type argument of the direct superclass, so a subclass must extend this
        // class directly with a concrete view-model type; an intermediate generic subclass makes
        // the cast fail.
        val cls = ((javaClass.genericSuperclass) as ParameterizedType).actualTypeArguments[0]
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(this).get(cls as Class<VM>)
    }

    abstract fun initViews()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        return binding.root
    }

    open fun observeActions() {
        if (viewModel != null) {
            // Observing with the view lifecycle stops delivery once the view is destroyed.
            viewModel.getActionLiveData().observe(viewLifecycleOwner) {
                handleActionEvent(it)
            }
        }
    }

    private fun handleActionEvent(event: BaseActionEvent?) {
        event ?: return
        // 0 shows the loading dialog, 1 hides it, 2 hides it and shows the message as a long
        // toast, and 3 hides it and finishes the host activity; other codes are ignored.
        when (event.mAction) {
            0 -> showLoading()
            1 -> dismissLoading()
            2 -> {
                dismissLoading()
                Toast.makeText(requireContext(), event.message, Toast.LENGTH_LONG).show()
            }
            3 -> {
                dismissLoading()
                if (requireActivity() != null) {
                    ActivityStack.getInstance().finishActivity(requireActivity())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // While onResume runs, the fragment lifecycle still reports STARTED, so this check passes;
        // the flag limits the hook to once until onViewCreated resets it.
        if (lifecycle.currentState == Lifecycle.State.STARTED && needsResumeCallback) {
            onFirstResume()
            needsResumeCallback = false
        }
    }

    /**
     * 第一次启动
     */
    open fun onFirstResume() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true,0.2f).init()
        needsResumeCallback = true
        initViewModel()
        observeActions()
        initViews()
    }

    protected open fun showLoading() {
        if (requireContext() == null) return
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext())
        }
        loadingDialog?.show("", LoadingDialog.DEFAULT_TYPE)
    }

    /**
     *  mess 显示的提示文字
     *  duration 显示时长
     */
    protected open fun showLoadingMessage(duration: Long, mess: String) {
        if (requireContext() == null) return
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext())
        }
        loadingDialog?.show(mess, duration)
    }

    protected open fun dismissLoading() {
        loadingDialog?.dismiss()
    }

}
