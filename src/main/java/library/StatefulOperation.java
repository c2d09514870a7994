package library;

/**
 * An operation that reports its State; it starts in progress.
 */
public interface StatefulOperation {
    /**
     * One InProgress instance is shared by every implementer.
     */
    State INITIAL_STATE = new State.InProgress();
}
