package library;

/**
 * The state an operation is in: in progress, or finished with a Success or a Failure.
 */
public abstract class State {

    public static final class InProgress extends State {
    }

    public static final class Success extends State {
    }

    /**
     * Success and InProgress carry nothing. Only Failure holds data.
     */
    public static final class Failure extends State {
        private final Throwable throwable;

        /**
         * The throwable is stored as given, null included.
         */
        public Failure(Throwable throwable) {
            this.throwable = throwable;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
