/*
 * Wraps an okio Timeout and forwards every overridden call to a replaceable delegate, so callers
 * can keep one Timeout object while the one doing the work changes. The constructor and
 * setDelegate both reject null, which keeps delegate non-null for every forwarding method.
 * setDelegate returns this so calls can be chained.
 */
package library;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Timeout;

/**
 * Timeout 代理
 */
public class ForwardingTimeout extends Timeout {
    private Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    public final Timeout getDelegate() {
        return delegate;
    }

    public final ForwardingTimeout setDelegate(Timeout delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
        return this;
    }

    /**
     * Each override returns whatever the delegate returns, so a returned Timeout is the delegate's
     * own object rather than this wrapper.
     */
    @Override
    public Timeout a() {
        return delegate.a();
    }

    @Override
    public Timeout b() {
        return delegate.b();
    }

    @Override
    public long c() {
        return delegate.c();
    }

    @Override
    public Timeout deadlineNanoTime(long deadlineNanoTime) {
        return delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public boolean e() {
        return delegate.e();
    }

    @Override
    public void f() throws IOException {
        delegate.f();
    }

    @Override
    public Timeout g(long timeout, TimeUnit unit) {
        return delegate.g(timeout, unit);
    }
}
