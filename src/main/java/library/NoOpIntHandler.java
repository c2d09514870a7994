/*
 * Provides a static int callback whose body ignores the event entirely.
 */
package library;

public class NoOpIntHandler {
  public static void onIntEvent(int event) {
  }
}
