/*
 * String constants for task states, plus the subset that counts as finished.
 */
package com.telrirex.vas.lib.module.v2.order.model

object TaskStatus {
    const val WORK_START = "WORK_START"
    const val WORK_END = "WORK_END"
    const val DISPATCH_WAIT = "DISPATCH_WAIT"
    const val TAKE_WAIT = "TAKE_WAIT"
    const val TAKE = "TAKE"
    const val START = "START"
    const val ARRIVE = "ARRIVE"
    const val FINISH = "FINISH"
    const val CANCEL = "CANCEL"
    const val CANCELING = "CANCELING"
    const val CANCELING_FEE = "CANCELING_FEE"
    const val CANCEL_ORDER = "CANCEL_ORDER"
    const val CANCEL_FEE = "CANCEL_FEE"

    /**
     * Holds the six terminal states, FINISH and every cancel variant. The work, dispatch, take,
     * start and arrive states stay outside it.
     */
    val FINISH_TASK_STATUSES = setOf(
        CANCEL,
        CANCEL_FEE,
        CANCEL_ORDER,
        CANCELING_FEE,
        CANCELING,
        FINISH
    )
}
