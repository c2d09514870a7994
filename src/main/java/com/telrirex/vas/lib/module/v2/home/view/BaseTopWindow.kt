/*
 * Shows a single line of text in a popup that outside taps and the back key cannot close, so
 * closing it is left to whoever holds it. The private constructor inflates the layout, and Builder
 * sets the text on that one window and returns it from build().
 */
package com.telrirex.vas.lib.module.v2.home.view

import android.content.Context
import android.widget.TextView
import com.telrirex.vas.lib.R
import razerdp.basepopup.BasePopupWindow

class BaseTopWindow : BasePopupWindow {

    private lateinit var tv_content: TextView

    private constructor(context: Context) : super(context) {
        setContentView(R.layout.base_top_window)
        initView()

        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    private fun initView() {
        tv_content = findViewById(R.id.tv_content)
    }

    companion object {

        fun create(context: Context): Builder {
            return Builder(context)
        }
    }


    class Builder(context: Context) {

        /**
         * Built with the builder, so build() always returns this same window.
         */
        private val window = BaseTopWindow(context)

        fun setContent(text: String): Builder {
            window.tv_content.text = text
            return this
        }

        fun build(): BaseTopWindow {
            return window
        }
    }
}
