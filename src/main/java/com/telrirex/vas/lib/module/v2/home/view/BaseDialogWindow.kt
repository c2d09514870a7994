/*
 * Builds a popup dialog with a title, content text and a left and a right button that outside taps
 * and the back key cannot close. The constructor is private, so instances come only through
 * create() and Builder, whose setters write straight into the views of one window and return the
 * builder for chaining; build() hands back that same window. Button lambdas are wrapped into the
 * listener interfaces and stored, and each click first dismisses the popup, then calls its
 * listener if one was set.
 */
package com.telrirex.vas.lib.module.v2.home.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.telrirex.vas.lib.R
import razerdp.basepopup.BasePopupWindow

class BaseDialogWindow : BasePopupWindow {

    /**
     * Assigned in initView during construction, so Builder setters can use them as soon as the
     * builder exists.
     */
    private lateinit var btnRight: TextView
    private lateinit var tv_title: TextView
    private lateinit var tvLeft: TextView
    private lateinit var tv_content: TextView
    private var leftListener: OnLeftClickListener? = null
    private var rightListener: OnRightClickListener? = null

    private constructor(context: Context) : super(context) {
        // The layout must be inflated before initView looks up its views.
        setContentView(R.layout.base_dialog_window)
        initView()

        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    private fun initView() {
        btnRight = findViewById(R.id.btn_right)
        tv_title = findViewById(R.id.tv_title)
        tvLeft = findViewById(R.id.tv_left)
        tv_content = findViewById(R.id.tv_content)
        // Dismiss runs before the listener; with no listener set the click only closes the popup.
        btnRight.setOnClickListener {
            dismiss()
            rightListener?.run {
                onClick()
            }
        }
        tvLeft.setOnClickListener {
            dismiss()
            leftListener?.run {
                onClick()
            }
        }
    }

    /**
     * Replaces any earlier listener; each button keeps one at a time.
     */
    fun setLeftClickListener(linstener: OnLeftClickListener) {
        leftListener = linstener
    }

    fun setRightClickListener(linstener: OnRightClickListener) {
        rightListener = linstener
    }

    class Builder(
        context: Context
    ) {

        /**
         * Created when the builder is, so each builder owns one window and repeated build() calls
         * return that same instance.
         */
        private val window: BaseDialogWindow =
            BaseDialogWindow(
                context
            )

        fun setTitle(text: String): Builder {
            window.tv_title.text = text
            return this
        }

        fun setContent(text: String): Builder {
            window.tv_content.text = text
            return this
        }

        fun setContentColor(@ColorInt color: Int): Builder {
            window.tv_content.setTextColor(color)
            return this
        }

        fun setLeftButton(
            text: String,

            listener: () -> Unit
        ): Builder {
            // Empty text keeps the layout's own label, but the listener is still installed.
            if (!TextUtils.isEmpty(text)) {
                window.tvLeft.text = text
            }
            val onLeftClickListener =
                LeftClickWrapper(
                    listener
                )

            window.setLeftClickListener(onLeftClickListener)
            return this
        }

        fun setRightButton(
            text: String,

            listener: () -> Unit
        ): Builder {
            if (!TextUtils.isEmpty(text)) {
                window.btnRight.text = text
            }
            val onRightClickListener =
                RightClickWrapper(
                    listener
                )

            window.setRightClickListener(onRightClickListener)
            return this
        }

        /**
         * The left listener stays stored but cannot fire while the button is gone.
         */
        fun hideLeftButton() = this.also {
            window.tvLeft.visibility = View.GONE
        }

        fun build(): BaseDialogWindow {
            return window
        }

        /**
         * Adapts a Kotlin lambda to the listener interface the window stores.
         */
        private class LeftClickWrapper(private val listener: () -> Unit) :
            OnLeftClickListener {
            override fun onClick() {
                listener()
            }
        }

        private class RightClickWrapper(private val listener: () -> Unit) :
            OnRightClickListener {
            override fun onClick() {
                listener()
            }
        }
    }

    interface OnLeftClickListener {

        fun onClick()
    }

    interface OnRightClickListener {

        fun onClick()
    }

    companion object {

        /**
         * Sole public way to start building, since the constructor is private.
         */
        fun create(context: Context): Builder {
            return Builder(
                context
            )
        }
    }
}
