/*
 * Provides one replaceable, process-wide logger behind five level methods. By default it writes to
 * logcat at DEBUG or above. Each level method forwards only the first throwable.
 */
package library;

import android.util.Log;

public abstract class Logger {
    private static Logger instance;
    
    /**
     * Lazily creates the default logcat logger; setting null makes the next call recreate it.
     */
    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new LogcatLogger(Log.DEBUG);
        }
        return instance;
    }

    public static synchronized void setInstance(Logger customLogger) {
        instance = customLogger;
    }

    /**
     * The base constructor ignores min; subclasses keep their own threshold.
     */
    public Logger(int min) {
    }

    public abstract void debug(String tag, String msg, Throwable... throwables);

    public abstract void error(String tag, String msg, Throwable... throwables);

    public abstract void info(String tag, String msg, Throwable... throwables);

    public abstract void verbose(String tag, String msg, Throwable... throwables);

    public abstract void warning(String tag, String msg, Throwable... throwables);

    /**
     * Prefixes "WM-" and keeps at most 20 characters of the tag, e.g. "VeryLongWorkerClassName"
     * becomes "WM-VeryLongWorkerClassN"; a null tag throws NullPointerException.
     */
    public static String createTag(String tag) {
        int limit  = tag.length();
        StringBuilder stringBuilder = new StringBuilder(23);
        stringBuilder.append("WM-");
        if (limit  >= MAX_TAG_LENGTH) {
            stringBuilder.append(tag.substring(0, MAX_TAG_LENGTH));
        } else {
            stringBuilder.append(tag);
        }
        return stringBuilder.toString();
    }

    public static class LogcatLogger extends Logger {

        private int minLevel;

        public LogcatLogger(int min) {
            super(min);
            minLevel = min;
        }

        @Override
        public void debug(String tag, String msg, Throwable... throwables) {
            // Logs only when the threshold is at or below this level; with DEBUG as the default,
            // verbose calls print nothing. A null or empty array logs without a throwable.
            if (minLevel <= Log.DEBUG && throwables != null && throwables.length >= 1) {
                Log.d(tag, msg, throwables[0]);
            } else if (minLevel <= Log.DEBUG) {
                Log.d(tag, msg);
            }
        }

        @Override
        public void error(String tag, String msg, Throwable... throwables) {
            if (minLevel <= Log.ERROR && throwables != null && throwables.length >= 1) {
                Log.e(tag, msg, throwables[0]);
            } else if (minLevel <= Log.ERROR) {
                Log.e(tag, msg);
            }
        }

        @Override
        public void info(String tag, String msg, Throwable... throwables) {
            if (minLevel <= Log.INFO && throwables != null && throwables.length >= 1) {
                Log.i(tag, msg, throwables[0]);
            } else if (minLevel <= Log.INFO) {
                Log.i(tag, msg);
            }
        }

        @Override
        public void verbose(String tag, String msg, Throwable... throwables) {
            if (minLevel <= Log.VERBOSE && throwables != null && throwables.length >= 1) {
                Log.v(tag, msg, throwables[0]);
            } else if (minLevel <= Log.VERBOSE) {
                Log.v(tag, msg);
            }
        }

        @Override
        public void warning(String tag, String msg, Throwable... throwables) {
            if (minLevel <= Log.WARN && throwables != null && throwables.length >= 1) {
                Log.w(tag, msg, throwables[0]);
            } else if (minLevel <= Log.WARN) {
                Log.w(tag, msg);
            }
        }
    }

    private static final int MAX_TAG_LENGTH = 20;
}
