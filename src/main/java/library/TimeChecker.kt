/*
 * Shifts "yyyy-MM-dd HH:mm:ss" strings forward by random amounts and checks how old such a time
 * is. getUploadTime picks the base: a stored last upload time gets 5 to 15 seconds added,
 * otherwise the arrival time gets about 1 to 5.5 minutes. Nothing here writes the stored value
 * back.
 */
package library

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeChecker {

    /**
     * 在指定日期字符串基础上随机增加 1.0~5.5 分钟
     * @param dateTimeStr 输入的日期时间字符串 "yyyy-MM-dd HH:mm:ss"
     * @return 增加随机分钟后的日期时间字符串
     */
    fun addRandomMinutes(dateTimeStr: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val calendar = Calendar.getInstance()

        try {
            // A parse failure is swallowed, so the calendar keeps the current time and the method
            // returns now, formatted.
            calendar.setTime(sdf.parse(dateTimeStr))

            // 生成 1.0 ~ 5.5 的随机分钟数（整数部分 1~5，小数部分 0.0~0.5）
            val randomDouble = (1..5).random() + (0..5).random() / 10.0
            val minutes = randomDouble.toInt()
            // Seconds are the fractional minutes times 60, truncated; e.g. 2.5 becomes 2 minutes
            // 30 seconds.
            val seconds = ((randomDouble - minutes) * 60).toInt()

            // 增加分钟
            calendar.add(Calendar.MINUTE, minutes)
            // 增加秒
            calendar.add(Calendar.SECOND, seconds)
        } catch (e: Exception) {
        }

        return sdf.format(calendar.time)
    }


        /**
         * Unlike addRandomMinutes, a parse failure here is not caught and propagates to the
         * caller.
         */
        fun addRandomSeconds(dateTimeStr: String): String {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val calendar = Calendar.getInstance()

            calendar.setTime(sdf.parse(dateTimeStr))

            // 生成 5~15 秒随机数
            val randomSeconds = (5..15).random()

            // 增加秒
            calendar.add(Calendar.SECOND, randomSeconds)

            return sdf.format(calendar.time)
        }


    fun getUploadTime(orderNo:String,arriveTime: String): String {
        // One stored value per order, keyed by its order number.
        val key ="order_upload_time$orderNo"
        val lastUpload = SpUtils.getString(key, "")
        // The empty default marks an order with no recorded upload, which falls back to the
        // arrival time.
        return if (lastUpload.isNotEmpty()) {
           addRandomSeconds(lastUpload)
        }else{
            addRandomMinutes(arriveTime)
        }
    }

    fun isOlderThan5Minutes(dateTimeStr: String?): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return try {
            // Any parse exception falls to the catch and yields false.
            val date = format.parse(dateTimeStr) ?: return false
            val diffInMillis = Date().time - date.time
            // Integer division truncates, so 4 min 59 s counts as 4 (false) and exactly 5:00 as 5
            // (true); future times give negatives and false.
            val diffInMinutes = diffInMillis / (1000 * 60)
            diffInMinutes >= 5
        } catch (e: Exception) {
            false
        }
    }

    fun isOlderThan60Minutes(dateTimeStr: String?): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return try {
            val date = format.parse(dateTimeStr) ?: return false
            val diffInMillis = Date().time - date.time
            val diffInMinutes = diffInMillis / (1000 * 60)
            // Strictly greater, so 60 min 59 s still truncates to 60 and returns false.
            diffInMinutes > 60
        } catch (e: Exception) {
            false
        }
    }

}
