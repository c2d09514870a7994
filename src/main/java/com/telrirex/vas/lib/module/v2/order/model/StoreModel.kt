/*
 * Mutable request holder for a store query, with paging that defaults to page 0 and 10 items per
 * page.
 */
package com.telrirex.vas.lib.module.v2.order.model

class StoreModel {

    var writeOffCode: String? = null
    var orderNo: String? = null
    var providerCategoryCode: String? = null
    var pageNum = 0
    var pageSize = 10
    var latitude: String? = null
    var longitude: String? = null
}
