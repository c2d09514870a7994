package library;

import java.util.concurrent.CountDownLatch;

/**
 * Released once an error is accepted or completion runs.
 */
public final class ErrorLatch extends CountDownLatch implements ValueConsumer<Throwable>, CompletionAction {

    public Throwable error;

    public ErrorLatch() {
        super(1);
    }

    @Override
    public void accept(Throwable e) {
        // The error is written before countDown so that a waiter released by the latch sees it.
        error = e;
        countDown();
    }

    @Override
    public void run() {
        countDown();
    }

}
