package library;

import java.util.LinkedList;

/**
 * FIFO queue that rejects an element already waiting in it.
 */
public class UniqueQueue<T> {
    private final LinkedList<T> items = new LinkedList<>();

    private boolean contains(T obj) {
        // Linear scan using equals, so each offer costs time proportional to the queue length.
        return items.contains(obj);
    }

    public T dequeue() {
        // Returns null when the queue is empty.
        return items.poll();
    }

    public void clear() {
        items.clear();
    }

    // Adds the element only if it is not already queued
    public boolean offer(T obj) {
        if (contains(obj)) return false;
        return items.add(obj);
    }
}
