/*
 * Sets the given text only when the view currently shows no text.
 */
package library

import android.widget.TextView

fun TextView.setTextIfEmpty(text:String?){
    getText().let {
        if (it.isNullOrEmpty()){
            setText(text)
        }
    }
}
