package library;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as milliseconds and as text (default pattern yyyy-MM-dd HH:mm:ss).
 */
public class DateUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The aliases below all read the same clock.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static long nowTime() {
        return now();
    }

    public static long currentMillis() {
        return now();
    }

    public static String timeStamp() {
        return String.valueOf(now());
    }

    public static long timestamp() {
        return now();
    }

    public static long getTimestamp() {
        return now();
    }

    public static String formatTime(long millis) {
        return format(new Date(millis), DEFAULT_PATTERN);
    }

    public static String formatDate(Date date) {
        return format(date, DEFAULT_PATTERN);
    }

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat is made per call, since one instance must not be shared across
        // threads. It uses the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static long toMillis(Date date) {
        // Null gives 0, the same as the epoch.
        return date == null ? 0 : date.getTime();
    }

    /** The time of {@code text} read with {@code pattern}; 0 when it is empty or unreadable. */
    public static long parseToMillis(String text, String pattern) {
        // Only ParseException is caught, so a null or invalid pattern still throws. parse reads a
        // leading match and ignores trailing text, and lenient mode rolls out-of-range fields over
        // instead of failing.
        if (text == null || text.isEmpty()) return 0;
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
