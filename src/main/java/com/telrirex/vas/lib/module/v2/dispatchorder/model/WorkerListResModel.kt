/*
 * Paged worker list response. hasNextPage tells whether more pages follow, and each Worker holds
 * status codes.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model

class WorkerListResModel {
    var hasNextPage = false
    var list: List<Worker>? = null

    class Worker {
        var mobile: String? = null
        var name: String? = null

        /**
         * 在线状态 (0 线下 1 在线 )
         */
        var onlineStatus = 0
        var todayOnlineTime: String? = null

        /**
         * 工作状态 (0 忙碌 1 空闲 )
         */
        var workStatus = 0
    }
}
