package com.telrirex.vas.lib.module.v2.order.model

/**
 *  description:抢单状态
 **/
object GrabStatus {
    /**
     * Status strings are matched by exact value, so the spelling and case must stay unchanged.
     */
    val DOING = "doing"//抢单
    val DONE = "done"//待抢
    val GRAB = "grab"//抢单
    val TAKEN = "taken"//接单
    val MYORDER = "myOrder"//接单
    val AUDIT = "audit"//接单
}
