/*
 * Exposes a LifecycleOwner's lifecycle coroutine scope through a lifecycleScope extension
 * property.
 */
package library

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope

public val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() {
        return this.lifecycle.coroutineScope
    }
