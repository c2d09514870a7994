/*
 * A lifecycle owner that also exposes the dispatcher where back-press callbacks are registered.
 */
package library;

import androidx.activity.OnBackPressedDispatcher;

public interface BackPressedOwner extends LifecycleOwner {


    OnBackPressedDispatcher getOnBackPressedDispatcher();

}
