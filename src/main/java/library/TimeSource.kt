package library

/**
 * Abstract clock; the unit and origin of read() are set by each subclass.
 */
public abstract class TimeSource {
    // Returns value of source's clock.
    public abstract fun read(): Long
}
