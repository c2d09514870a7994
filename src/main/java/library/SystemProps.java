/*
 * Static facade with no logic of its own. The default int and string lookups go to
 * SystemPropsPlatform. The typed lookups with a default and min and max limits go to
 * SystemPropsCommon, as do the variants that also take a log sample and a delegate.
 */
package library;

public final class SystemProps {

  public static final int getDefaultInt() {
    return SystemPropsPlatform.defaultInt();
  }

  public static final int getInt(final String name, final int def, final int min, final int max) {
    return SystemPropsCommon.intProp(name, def, min, max);
  }

  public static final long getLong(final String name, final long def, final long min, final long max) {
    return SystemPropsCommon.longProp(name, def, min, max);
  }

  public static final String getString(final String name) {
    return SystemPropsPlatform.stringProp(name);
  }

  public static final boolean getBoolean(final String name, final boolean def) {
    return SystemPropsCommon.booleanProp(name, def);
  }

  public static int getIntWithDelegate(
      final String serverConfigName,
      final int defaultValue,
      final int min,
      final int max,
      final int logSample,
      final Object delegate) {
    // logSample and delegate are passed through unchanged to the masked variant.
    return SystemPropsCommon.intPropWithMask(
        serverConfigName, defaultValue, min, max, logSample, delegate);
  }

  public static long getLongWithDelegate(
      final String serverConfigName,
      final long defaultValue,
      final long min,
      final long max,
      final int logSample,
      final Object delegate) {
    return SystemPropsCommon.longPropWithMask(
        serverConfigName, defaultValue, min, max, logSample, delegate);
  }
}
