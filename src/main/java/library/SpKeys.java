package library;

/**
 * Preference keys of the first app version's home screen.
 */
public class SpKeys {
    /**
     * Same key as AppConstants.HAS_COST, so both names read one entry.
     */
    public static final String HAS_COST = AppConstants.HAS_COST;
    public static final String VERSION_NAME = "versionName";
}
