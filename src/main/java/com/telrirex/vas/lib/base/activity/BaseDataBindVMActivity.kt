package com.telrirex.vas.lib.base.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.telrirex.vas.lib.base.viewmodel.BaseActionEvent
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import library.KeyboardUtils
import library.LoadingDialog
import library.SingletonManager
import java.lang.reflect.ParameterizedType

/**
 * Base screen with a data-binding layout and a view model. The subclass must extend this class
 * directly with concrete type arguments, the view model first. The view model's action events
 * show and hide the loading dialog, show error messages, and log out on an expired token.
 */
abstract class BaseDataBindVMActivity<VM : BaseViewModelV2, B : ViewDataBinding> : BaseDataBindActivity<B>() {

    lateinit var viewModel: VM
    val mViewModel: VM get() = viewModel
    val mDataBind: B get() = mDataBinding
    val binding: B get() = mDataBinding
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val cls = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(this).get(cls as Class<VM>)
        mViewModel.actionLiveData.observe(this) { handleActionEvent(it) }
        super.onCreate(savedInstanceState)
    }

    private fun handleActionEvent(event: BaseActionEvent?) {
        event ?: return
        when (event.mAction) {
            BaseActionEvent.SHOW_LOADING -> showLoading()
            BaseActionEvent.DISMISS_LOADING -> dismissLoading()
            BaseActionEvent.SHOW_ERROR_MSG -> {
                dismissLoading()
                Toast.makeText(this, event.message, Toast.LENGTH_LONG).show()
                onErrorHandled()
            }
            BaseActionEvent.TOKEN_EXPIRE -> {
                dismissLoading()
                SingletonManager.getInstance().manager.logout(this)
            }
        }
    }

    open fun showLoading() {
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)
        loadingDialog?.show("", LoadingDialog.DEFAULT_TYPE)
    }

    open fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /** Called after an error message was shown. */
    open fun onErrorHandled() {}

    /** Whether a touch outside the focused edit text hides the soft keyboard. */
    open fun keyboardEnable(): Boolean = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (keyboardEnable() && ev.action == MotionEvent.ACTION_DOWN && isShouldHideKeyboard(currentFocus, ev)) {
            KeyboardUtils.hideKeyboard(this)
        }
        return super.dispatchTouchEvent(ev)
    }

    /** True when [v] is an edit text and the touch [event] falls outside it. */
    fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v !is EditText) return false
        val location = IntArray(2)
        v.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        return !(event.x > left && event.x < left + v.width && event.y > top && event.y < top + v.height)
    }

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }
}
