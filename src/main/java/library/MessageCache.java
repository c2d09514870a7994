/*
 * Buffers LogEntry objects in memory and keeps a running total of their content size in bytes.
 * wouldExceedLimit reports whether one more value would break the count or byte limit; add itself
 * checks neither, it only skips null entries or empty content. clear empties the list and resets
 * the total together.
 */
package library;

import android.text.TextUtils;

import java.util.Vector;

public final class MessageCache {
    /**
     * Count limit for instances built with the byte constructor; the no-arg constructor uses 10.
     */
    static private int defaultMaxCount = 100;
    /**
     * Byte limit shared by all instances, compared against lengths from getBytes in the platform
     * default charset.
     */
    static private int maxBytes = 10000;
    private int totalBytes;
    private int maxCount;
    private Vector<LogEntry> items;

    public MessageCache() {
        this.maxCount = 10;
        this.totalBytes = 0;
        this.items = new Vector<>();
    }

    /**
     * The byte argument is ignored; it only selects the larger count limit.
     */
    public MessageCache(byte b) {
        this.maxCount = defaultMaxCount;
        this.totalBytes = 0;
        this.items = new Vector<>();
    }

    public final Vector<LogEntry> getItems() {
        return this.items;
    }

    public final synchronized void add(LogEntry msg) {
        if (msg != null && !TextUtils.isEmpty(msg.getContent())) {
            this.items.add(msg);
            this.totalBytes += msg.getContent().getBytes().length;
        }

    }

    public final boolean wouldExceedLimit(String value) {
        synchronized (this) {
            if (value == null) {
                return false;
            } else if (this.items.size() >= this.maxCount) {
                return true;
            } else {
                int length = value.getBytes().length;
                // Example: with totalBytes 9990, a 20-byte value gives true and a 10-byte one
                // false.
                return this.totalBytes + length > maxBytes;
            }
        }
    }

    public final synchronized void clear() {
        this.items.clear();
        this.totalBytes = 0;
    }
}
