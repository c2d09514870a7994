package library;

import android.app.Activity;
import android.content.Context;

/**
 * What the app's pages ask of the app as a whole: the session (log in, log out), location and
 * tracking, push registration, navigation to an address, and the base-URL setting. The app sets
 * its implementation ({@link AppManager}) into {@link SingletonManager} at start.
 */
public interface AddressNavigator {
    void init();

    void register(Activity activity);

    void initSession();

    void clearSession();

    void logout(Context context);

    void onLogout(Context context);

    String getRegisterId();

    boolean isDebugMode();

    void startLocation(Context context);

    void start(Context context);

    void prepare(Context context);

    void refreshTrackState(Context context);

    /**
     * In AppManager this pairs with onOpenSettings. Only after that call, and once location is on,
     * it starts the location service and clears the mark.
     */
    void openLocationSettingsIfNeeded(Context context);

    void onOpenSettings(Context context);

    void showBaseUrlSwitcher(Activity activity);

    /**
     * With noPosition, AppManager shows the address, or a fixed text when the address is empty,
     * instead of navigating.
     */
    void openWebView(Context context, String latitude, String longitude, int type, String address, String phone,
                     boolean walking, boolean noPosition, String phoneLabel);

    void navigate(Context context, String latitude, String longitude, int taskId, String address, String phone,
                  boolean isDest, boolean editable, String extra);
}
