/*
 * Paging parameters for requesting the worker list.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model

class WorkerListReqModel() {
    /**
     * 页码
     */
    var pageNum = 0

    /**
     * 每页请求条数
     */
    var pageSize = 0
}
