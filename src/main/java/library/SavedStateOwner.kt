/*
 * Lifecycle owner that also exposes a SavedStateRegistry for its saved state.
 */
package library

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

interface SavedStateOwner : LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}
