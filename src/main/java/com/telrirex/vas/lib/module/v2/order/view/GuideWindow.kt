/*
 * A guide popup with confirm and cancel buttons and a tip loaded from string resources.
 * Construction sets the content, binds the views and clicks, underlines the look-guide text in the
 * main color and fills the default tip. setContent later shows the cancel button, sets both labels
 * and replaces the tip. Both buttons dismiss before calling the optional GuideListener.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.google.android.material.button.MaterialButton
import razerdp.basepopup.BasePopupWindow

//订单引导窗口
class GuideWindow(context: Context?) : BasePopupWindow(context) {
    private lateinit var tipView: TextView
    private lateinit var lookGuideView: TextView
    private lateinit var cancelButton: MaterialButton
    private lateinit var confirmButton: MaterialButton

    private var listener: GuideListener? = null

    interface GuideListener {
        fun onConfirm()
        fun onCancel()
    }

    init {
        setContentView(R.layout.view_guide_window)
        bindViews()
        bindClickListeners()

        lookGuideView.run {
            setTextColor(ContextCompat.getColor(context!!, R.color.main_color))
            // OR-ing the underline flag keeps the paint flags the view already has.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        applyTip(tipView)
    }

    private fun bindViews() {
        tipView = findViewById(R.id.tv_tip)
        lookGuideView = findViewById(R.id.tv_look_guide)
        cancelButton = findViewById(R.id.btn_cancel)
        confirmButton = findViewById(R.id.btn_confirm)
    }

    /**
     * On API 24 and above the colored resource is parsed as HTML. Older versions pass the plain
     * resource through String.format with no arguments, which still turns "%%" into "%".
     */
    private fun applyTip(view: TextView) {
        if (Build.VERSION.SDK_INT >= 24) {
            view.text = Html.fromHtml(context.resources.getString(R.string.guide_tip_color), Html.FROM_HTML_MODE_LEGACY)
        } else {
            view.text = String.format(context.resources.getString(R.string.guide_tip))
        }
    }

    private fun applyDistanceTip(view: TextView) {
        if (Build.VERSION.SDK_INT >= 24) {
            view.text = Html.fromHtml(context.resources.getString(R.string.guide_distance_tip_color), Html.FROM_HTML_MODE_LEGACY)
        } else {
            view.text = String.format(context.resources.getString(R.string.guide_distance_tip))
        }
    }

    private fun bindClickListeners() {
        lookGuideView.run {
            setOnClickListener {
            }
        }

        cancelButton.run {
            setOnClickListener {
                // Dismissing first means the callback runs after the popup is closed. Without a
                // listener, the button only closes the popup.
                dismiss()
                listener?.onCancel()
            }
        }

        confirmButton.run {
            setOnClickListener {
                dismiss()
                listener?.onConfirm()
            }
        }
    }

    fun setContent(content: String, okTxt: String, cancelTxt: String) {
        // Cancel is made visible whenever custom content is set, whatever its state in the layout.
        cancelButton.visibility = View.VISIBLE
        cancelButton.text = cancelTxt
        confirmButton.text = okTxt
        // The content is matched by substring. When it contains this fixed phrase, the distance
        // tip resource is shown instead of the passed content.
        if (content.contains("将扣除70%服务费")) {
            applyDistanceTip(tipView)
        } else {
            tipView.text = content
        }
    }

    fun setListener(listener: GuideListener) {
        this.listener = listener
    }
}
