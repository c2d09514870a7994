package library

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The app's confirm dialog: a title, a message and a cancel and a confirm button (or the confirm
 * button alone). Confirm runs the builder's listener, then both buttons close the dialog.
 */
class CommonDialog private constructor(context: Context, b: Builder) : Dialog(context) {

    /**
     * Builder fields are read once here, so later builder changes do not reach this dialog.
     */
    init {
        val pad = DimenUtils.dp2px(20f)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.WHITE)
        }
        // The title view exists only when a title is set. The message view is always added, empty
        // when the message is null.
        if (b.title != null) root.addView(TextView(context).apply {
            text = b.title
            textSize = 17f
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
        })
        root.addView(TextView(context).apply {
            text = b.message
            textSize = 15f
            setPadding(0, pad / 2, 0, pad)
            b.contentColor?.let { setTextColor(it) }
        })
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val cancel = TextView(context).apply {
            text = b.negativeText
            gravity = Gravity.CENTER
            setTextColor(Color.DKGRAY)
            // Cancel closes the dialog without running any listener.
            setOnClickListener { dismiss() }
            // With GONE, the confirm button's weight of 1 takes the full row.
            visibility = if (b.singleButton) View.GONE else View.VISIBLE
        }
        val confirm = TextView(context).apply {
            text = b.positiveText
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(0x33, 0x99, 0xFF))
            setOnClickListener {
                // The listener runs before dismiss, so it can still use the dialog.
                b.onPositive?.invoke()
                dismiss()
            }
        }
        buttons.addView(cancel, LinearLayout.LayoutParams(0, DimenUtils.dp2px(44f), 1f))
        buttons.addView(confirm, LinearLayout.LayoutParams(0, DimenUtils.dp2px(44f), 1f))
        root.addView(buttons)
        setContentView(root)
        // When false, back and outside taps do not close the dialog; only the buttons do.
        setCancelable(b.cancelable)
    }

    fun interface OnOkClickListener {
        fun onOkClick()
    }

    /**
     * Several setters write the same field (message, positive text, negative text, the confirm
     * action), so the last call wins.
     */
    open class Builder(private val context: Context?) {
        internal var title: CharSequence? = null
        internal var message: CharSequence? = null
        internal var contentColor: Int? = null
        internal var positiveText: CharSequence = "确定"
        internal var negativeText: CharSequence = "取消"
        internal var onPositive: (() -> Unit)? = null
        internal var singleButton = false
        internal var cancelable = true

        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setMessage(message: CharSequence?) = apply { this.message = message }
        fun setContent(content: CharSequence?) = apply { this.message = content }
        fun setContentColor(color: Int) = apply { this.contentColor = color }
        fun setPositiveText(text: CharSequence) = apply { this.positiveText = text }
        fun setConfirmText(text: CharSequence) = apply { this.positiveText = text }
        fun setNegativeText(text: CharSequence) = apply { this.negativeText = text }
        fun setCancelText(text: CharSequence) = apply { this.negativeText = text }
        fun setOnPositiveListener(listener: () -> Unit) = apply { this.onPositive = listener }
        fun setPositiveListener(listener: () -> Unit) = apply { this.onPositive = listener }
        fun setPositiveClickListener(listener: () -> Unit) = apply { this.onPositive = listener }
        fun setConfirmListener(listener: () -> Unit) = apply { this.onPositive = listener }
        /**
         * This wraps the Java interface into the same confirm action as the lambda setters.
         */
        fun setOnConfirmListener(listener: OnOkClickListener) = apply { this.onPositive = { listener.onOkClick() } }
        fun setSingleButton(single: Boolean) = apply { this.singleButton = single }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        /**
         * The context must be non-null by now, or the !! throws.
         */
        fun build(): CommonDialog = CommonDialog(context!!, this)
        fun create(): CommonDialog = build()
    }

    /**
     * This is the same Builder under a second name.
     */
    class CommonDialogBuilder(context: Context?) : Builder(context)
}
