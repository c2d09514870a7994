/*
 * Static flag that starts true; getDefaultConfig always returns null.
 */
package library;

public class FeatureFlags {

  private static boolean enabled = true;

  public static boolean isEnabled() {
    return enabled;
  }

  public static FeatureConfig getDefaultConfig() {
    return null;
  }
}
