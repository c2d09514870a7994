/*
 * Exposes one private static flag, read through getEnabled, which starts out false.
 */
package library;

public class FeatureFlags2 {

    private static boolean enabled = false;

    public static boolean getEnabled(){
        return enabled;
    }

}
