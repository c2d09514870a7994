package library

import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel

/**
 * State the dispatch pages share: a dispatch page starts without the order an earlier page left.
 */
class DispatchPageManager private constructor() {
    /**
     * Replaces the shared current order with an empty one, dropping whatever an earlier page set.
     */
    fun init() {
        AppConstants.currentOrder = OrderInfoModel()
    }

    companion object {
        private val instance = DispatchPageManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
