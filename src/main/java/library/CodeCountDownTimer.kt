package library

import android.os.CountDownTimer
import android.widget.TextView

/**
 * The count-down of a "get code" button: while it runs the button is disabled and shows the
 * seconds left followed by [tailTip]; at the end it shows its first text again and is enabled.
 */
class CodeCountDownTimer @JvmOverloads constructor(
    private val textView: TextView,
    millisInFuture: Long,
    private val tailTip: String = "s",
) : CountDownTimer(millisInFuture, 1000) {

    /**
     * This is read at construction and restored by onFinish, so set the button's text before
     * creating the timer.
     */
    private val initialText: CharSequence = textView.text

    var callback: Callback? = null
    var countDownListener: CountDownListener? = null

    override fun onTick(millisUntilFinished: Long) {
        textView.isEnabled = false
        // The count rounds up: 59 001 ms left shows 60s and 1 ms shows 1s, so 0 is never shown
        // before onFinish.
        textView.text = "${(millisUntilFinished + 999) / 1000}$tailTip"
        callback?.onCounting()
        countDownListener?.onTick()
    }

    override fun onFinish() {
        textView.isEnabled = true
        textView.text = initialText
        callback?.onFinish()
        countDownListener?.onFinish()
    }

    abstract class Callback {
        open fun onCounting() {}
        open fun onFinish() {}
    }

    interface CountDownListener {
        fun onTick()
        fun onFinish()
    }
}
