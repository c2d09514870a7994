/*
 * Creates a ProviderHolderImpl on the first getInstance call and returns that same instance
 * afterwards.
 */
package library;

public abstract class ProviderHolder {
    private static ProviderHolder instance;

    public static ProviderHolder getInstance() {
        if (instance == null) {
            instance = new ProviderHolderImpl();
        }
        return instance;
    }

}
