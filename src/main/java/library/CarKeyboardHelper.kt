package library

import android.app.Activity
import android.content.ContextWrapper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.drarivio.won.keyboard.car.CarNumEditText
import com.drarivio.won.keyboard.car.CarNumKeyboardView

/**
 * Joins a [CarNumEditText] to a [CarNumKeyboardView] shown at the bottom of its screen: keys edit
 * the text (up to the edit text's max count), the province keyboard is shown for the first place
 * and the letter keyboard after it, digits are off for the second place, and every change goes to
 * the edit text's keyboard listener and to [onInput].
 */
class CarKeyboardHelper(private val editText: CarNumEditText, private val onInput: (String) -> Unit) {

    val keyboardView: CarNumKeyboardView = CarNumKeyboardView.create(editText.context)

    init {
        keyboardView.isEnabled = true
        keyboardView.setOnKeyboardActionListener(object : KeyboardEditTextListener(editText) {
            // Returning true swallows the key and false passes it to KeyboardEditTextListener.
            // While the edit text is disabled, every key is swallowed.
            override fun interceptKey(primaryCode: Int, keyCodes: IntArray?): Boolean {
                if (!editText.isEnabled) return true
                when (primaryCode) {
                    KEY_LETTERS -> keyboardView.showLetterKeyboard()
                    KEY_PROVINCES -> keyboardView.showProvinceKeyboard()
                    -5, -3 -> return false
                    else -> {
                        // A key that is not found or is not a CarNumKey counts as enabled. Any
                        // typed key is swallowed once the text holds maxCnt characters.
                        val key = keyboardView.keyboard.keys.firstOrNull { it.codes[0] == primaryCode }
                        return (key as? CarNumKey)?.disabled == true || editText.length() >= editText.maxCnt
                    }
                }
                // The two switch keys only change the keyboard and never reach the text.
                return true
            }

            override fun onDone() {
                hideKeyboard()
            }
        })
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // Empty text means the first place, so the provinces show. Digits are off only at
                // length 1, the second place.
                if (text.isEmpty()) keyboardView.showProvinceKeyboard() else keyboardView.showLetterKeyboard()
                keyboardView.setNumberKeysEnabled(text.length != 1)
                // The edit text's listener hears each change before onInput does.
                editText.keyboardListener?.onInput(text)
                onInput(text)
            }
        })
    }

    fun showKeyboard() {
        // The keyboard is added to the activity's content frame once; later calls only show it
        // again. The context must lead through its ContextWrapper layers to an Activity.
        if (keyboardView.parent == null) {
            var context = editText.context
            while (context !is Activity && context is ContextWrapper) context = context.baseContext
            val content = (context as Activity).findViewById<FrameLayout>(android.R.id.content)
            content?.addView(keyboardView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
        keyboardView.visibility = View.VISIBLE
        // The caret moves to the end so keys append.
        editText.setSelection(editText.length())
    }

    fun hideKeyboard() {
        // GONE keeps it attached, so showKeyboard needs no second add.
        keyboardView.visibility = View.GONE
    }

    companion object {
        /** Codes of the two switch keys in xml/keyboard_car_num_*.xml (drawn gray, small text). */
        const val KEY_LETTERS = 646394
        const val KEY_PROVINCES = 64578
    }
}
