/*
 * Another singleton no-op lambda; invoking it has no effect.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

object ShishiDan2YuyueTipWindow : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {

    }

}
