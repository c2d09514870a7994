/*
 * Singleton no-op lambda for any place that needs a no-argument callback.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

object NoVinNoTip : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {

    }
}
