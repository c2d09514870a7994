package library

/**
 * Keys of the extras and arguments that screens hand to each other. The same key stands under
 * several names; each name gives the same value, so a screen that writes under one name is read
 * by a screen that reads under another: order number (also the scanned right handed on between
 * the write-off screens, and the red packet's message), task number (also the red packet's
 * amount), task status, the list type of the dispatch pages and a yes/no flag.
 */
class BundleKeys {
    companion object Keys {
        const val ORDER_NO = "orderNo"
        const val TASK_NO = "taskNo"
        const val TASK_STATUS = "taskStatus"
        const val LIST_TYPE = "listType"
        /** The yes/no of a hand-over: an accident order, a cancel without photos. */
        const val FLAG = "flag"
        const val ORDER_TYPE = "orderType"
        /**
         * Aliases: a change to ORDER_NO, TASK_NO, FLAG or TASK_STATUS changes every name built on
         * it.
         */
        const val QUERY_ORDER_DETAIL = ORDER_NO
        const val KEY_ORDER_ID = ORDER_NO
        const val KEY_ORDER_CREATE_TIME = TASK_NO
        const val KEY_IS_RE = FLAG
        /**
         * A key of its own, "readOnly", not an alias.
         */
        const val KEY_IS_KLP = "readOnly"
        const val KEY_COME_FROM = TASK_STATUS
        const val FROM_DISPATCH = "fromDispatch"
        const val IS_NOT_RESCUE = "isNotRescue"
        const val orderNoKey = ORDER_NO
        const val taskNoKey = TASK_NO
        const val taskStatusKey = TASK_STATUS
        /**
         * This is FLAG, while pictureTypeKey() gives the separate key "pictureType".
         */
        const val pictureTypesKey = FLAG
        const val blackScreenKey = "blackScreen"
        const val useTraceCarKey = "useTraceCar"
        /**
         * First is the order number, second the task number, third the list type, fourth the task
         * status.
         */
        const val firstKey = ORDER_NO
        const val secondKey = TASK_NO
        const val thirdKey = LIST_TYPE
        const val fourthKey = TASK_STATUS

        /**
         * JvmStatic, so Java reads the same values through static methods.
         */
        @JvmStatic fun orderNoKey() = ORDER_NO
        @JvmStatic fun keyOrderNo() = ORDER_NO
        @JvmStatic fun getOrderNoKey() = ORDER_NO
        @JvmStatic fun taskNoKey() = TASK_NO
        @JvmStatic fun keyTaskNo() = TASK_NO
        @JvmStatic fun getTaskNoKey() = TASK_NO
        @JvmStatic fun taskStatusKey() = TASK_STATUS
        @JvmStatic fun getTaskStatusKey() = TASK_STATUS
        @JvmStatic fun statusKey() = fourthKey
        @JvmStatic fun getListTypeKey() = LIST_TYPE
        @JvmStatic fun typeKey() = thirdKey
        @JvmStatic fun primaryKey() = firstKey
        @JvmStatic fun keyFirst() = firstKey
        @JvmStatic fun getFirstKey() = firstKey
        @JvmStatic fun secondaryKey() = secondKey
        @JvmStatic fun keySecond() = secondKey
        @JvmStatic fun getSecondKey() = secondKey
        /**
         * Unlike thirdKey and fourthKey, these give task status and the flag.
         */
        @JvmStatic fun keyThird() = TASK_STATUS
        @JvmStatic fun keyFourth() = FLAG
        @JvmStatic fun keyData() = ORDER_NO
        /**
         * "data" is shared by dataKey, getPinKey and getVideoUrlKey; keyData() is the order number
         * instead.
         */
        @JvmStatic fun dataKey() = "data"
        @JvmStatic fun keyExtra() = TASK_STATUS
        @JvmStatic fun keyFlag() = FLAG
        @JvmStatic fun flagKey() = FLAG
        @JvmStatic fun getKey() = "key"
        @JvmStatic fun orderInfoKey() = "orderInfo"
        @JvmStatic fun getOrderInfoKey() = "orderInfo"
        @JvmStatic fun sourceNoKey() = "sourceNo"
        @JvmStatic fun secondExtraInfoKey() = "secondExtraInfo"
        @JvmStatic fun pictureTypeKey() = "pictureType"
        @JvmStatic fun needWatermarkKey() = "needWatermark"
        @JvmStatic fun isCameraOnlyKey() = "isCameraOnly"
        @JvmStatic fun readOnlyKey() = KEY_IS_KLP
        @JvmStatic fun directModeKey() = FLAG
        @JvmStatic fun directCancelKey() = FLAG
        @JvmStatic fun accidentPaicKey() = FLAG
        @JvmStatic fun rewardMessage() = ORDER_NO
        @JvmStatic fun rewardAmount() = TASK_NO
        @JvmStatic fun companyIdKey() = "companyId"
        @JvmStatic fun getPinKey() = "data"
        @JvmStatic fun getVideoUrlKey() = "data"
        @JvmStatic fun resultKey() = "result"
    }
}
