/*
 * Declares an abstract bridge whose every method is abstract, so header building, TLS setup,
 * response codes, pooled-connection lookup and timeout causes all come from whatever subclass is
 * stored in the static sharedInstance field. Nothing in this class assigns that field, so it is
 * null until some code sets it.
 */
package library;

import java.io.IOException;
import java.net.Socket;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocket;

public abstract class ConnectionInternalBridge {
  /**
   * Static, public and non-final: all callers share this one slot, and any code can replace it.
   */
  public static ConnectionInternalBridge sharedInstance;

  public abstract void addHeaderLine(okhttp3.j.a builder, String line);

  public abstract void addHeaderPair(okhttp3.j.a builder, String name, String value);

  public abstract void applyTlsSpec(okhttp3.f tlsSpec, SSLSocket socket, boolean fallback);

  public abstract int responseCode(okhttp3.p.a responseBuilder);


  public abstract void putConnection(okhttp3.e conntPool,  PooledConnection connection);
  public abstract Socket findPooledSocket(okhttp3.e conntPool, okhttp3.a address, AllocationTracker allocationTracker);

  public abstract boolean connectionBecameIdle(okhttp3.e connPool, PooledConnection conn);

  public abstract RouteRegistry routeRegistry(okhttp3.e connPool);
  public abstract boolean sameNonHostAddress(okhttp3.a first, okhttp3.a second);
  public abstract PooledConnection findPooledConnection(okhttp3.e conntPool, okhttp3.a address, AllocationTracker allocationTracker, okhttp3.q selectedRoute);
  /**
   * Both the cause passed in and the returned exception may be null.
   */
  @Nullable
  public abstract IOException timeoutCause(okhttp3.b call, @Nullable IOException cause);
}
