/*
 * Stores a back-pressed owner in the view's tag under androidx's dispatcher-owner id.
 */
package library

import android.view.View

fun View.setBackPressedDispatcherOwner(onBackPressedDispatcherOwner: BackPressedOwner) {
    setTag(androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
}
