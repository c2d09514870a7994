package library;

import java.util.Date;

/**
 * Times of orders and pickers: milliseconds, text and differences to now. Text without a pattern
 * is read as yyyy-MM-dd HH:mm:ss; unreadable or empty text gives 0.
 */
public class DateUtils2 {
    /**
     * The now aliases all return System.currentTimeMillis().
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static long nowMillis() {
        return now();
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static long getNowMills() {
        return now();
    }

    public static long getNowTime() {
        return now();
    }

    public static long getCurrentTime() {
        return now();
    }

    /**
     * Every format and parse overload delegates to DateUtils, so its locale and empty-text rules
     * apply.
     */
    public static String format(Date date, String pattern) {
        return DateUtils.format(date, pattern);
    }

    public static String format(long millis, String pattern) {
        return DateUtils.format(new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return DateUtils.format(date, pattern);
    }

    public static String formatTime(long millis) {
        return DateUtils.formatTime(millis);
    }

    /**
     * Unlike formatTime, this drops the seconds (yyyy-MM-dd HH:mm).
     */
    public static String date2String(Date date) {
        return DateUtils.format(date, "yyyy-MM-dd HH:mm");
    }

    public static long toMillis(Date date) {
        return DateUtils.toMillis(date);
    }

    /**
     * This reads text with the default pattern yyyy-MM-dd HH:mm:ss.
     */
    public static long toMillis(String text) {
        return parse(text);
    }

    public static long date2Millis(Date date) {
        return DateUtils.toMillis(date);
    }

    public static long getTime(Date date) {
        return DateUtils.toMillis(date);
    }

    public static long parse(String text) {
        return DateUtils.parseToMillis(text, DateUtils.DEFAULT_PATTERN);
    }

    public static long parseTime(String text) {
        return parse(text);
    }

    public static long parseTimeMillis(String text) {
        return parse(text);
    }

    public static long parse(String text, String pattern) {
        return DateUtils.parseToMillis(text, pattern);
    }

    public static long parseToMillis(String text, String pattern) {
        return DateUtils.parseToMillis(text, pattern);
    }

    public static long parseDateTime(String text, String pattern) {
        return DateUtils.parseToMillis(text, pattern);
    }

    public static long parseMillis(String text, String pattern) {
        return DateUtils.parseToMillis(text, pattern);
    }

    public static long stringToMillis(String text, String pattern) {
        return DateUtils.parseToMillis(text, pattern);
    }

    public static Date parseDate(String text, String pattern) {
        // Unreadable or empty text gives new Date(0), the epoch, never null.
        return new Date(DateUtils.parseToMillis(text, pattern));
    }

    /** Milliseconds from now until the time of {@code text}; negative once it has passed. */
    public static long getTimeDiff(String text, String pattern) {
        // Unreadable text gives 0 minus now, a large negative value that reads as long past.
        return DateUtils.parseToMillis(text, pattern) - now();
    }

    public static long diffFromNow(String text, String pattern) {
        return getTimeDiff(text, pattern);
    }

    /** No order source asks for a second photo copy stamped at upload time. */
    public static boolean needVirtualMarkTime(String sourceNo) {
        // This is always false, whatever sourceNo is.
        return false;
    }

    /** The stamp of a photo copy made at upload time: the real time of this moment. */
    public static String buildVirtualMarkTime(String orderNo, String sourceNo) {
        // The text equals formatTime(now()), yyyy-MM-dd HH:mm:ss in the default locale.
        return DateUtils.formatTime(now());
    }
}
