/*
 * Returns the whole seconds from a creation time string to now, or 0 for an empty string.
 */
package library

/**
 * 计算相差的时间
 */
object TimeUtils {
    fun secondsSince(createTime: String): Long {
        if (createTime.isEmpty()) {
            return 0
        }
        //创建时间
        val createDate = DateUtils2.toMillis(createTime)
        //当前时间
        val currentTime = DateUtils2.nowMillis()
        //相差的毫秒数
        val timeCreat = currentTime - createDate
        // Integer division truncates, so 1999 ms gives 1; a creation time in the future gives a
        // negative result.
        return timeCreat / 1000
    }
}
