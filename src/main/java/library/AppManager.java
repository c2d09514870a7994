package library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telrirex.core.BaseApplication;
import com.telrirex.push.JpushRegistService;
import com.telrirex.vas.activity.ConfigBaseUrlActivity;
import com.telrirex.vas.lib.module.login.activity.LoginV2VasActivity;
import com.telrirex.vas.services.LocationService;

/**
 * The app's {@link AddressNavigator}: the login session, push alias registration, the location
 * service that reports the worker's position, navigation and the base-URL setting.
 */
public class AppManager implements AddressNavigator {
    private boolean settingsOpened;

    @Override
    public void init() {
        Context context = AppContextProvider.getContext();
        // The context must already be set by AppContextProvider.getInstance, or this throws.
        context.startService(new Intent(context, JpushRegistService.class));
    }

    @Override
    public void register(Activity activity) {
        ActivityStack.getInstance().addActivity(activity);
    }

    @Override
    public void initSession() {
        BaseApplication.token = LocalStore.getToken();
    }

    @Override
    public void clearSession() {
        // Both the stored and the in-memory token are cleared, so a restart does not bring back
        // the session.
        LocalStore.setToken(null);
        BaseApplication.token = "";
        BaseApplication.USERID = "";
    }

    /** Ends the session on this device and shows the login screen as the only screen. */
    @Override
    public void logout(Context context) {
        // Order: session first, then the location service, then the tracked screens.
        clearSession();
        context.stopService(new Intent(context, LocationService.class));
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(context, LoginV2VasActivity.class);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK also drops screens
        // that ActivityStack never tracked.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onLogout(Context context) {
        logout(context);
    }

    @Override
    public String getRegisterId() {
        return PushManager.getRegistrationId();
    }

    @Override
    public boolean isDebugMode() {
        // Always false in this implementation.
        return false;
    }

    @Override
    public void startLocation(Context context) {
        LocationService.start(context);
    }

    @Override
    public void start(Context context) {
        // start, prepare and startLocation all start LocationService and do nothing else.
        LocationService.start(context);
    }

    @Override
    public void prepare(Context context) {
        LocationService.start(context);
    }

    /** Reports the position while a risk task or a costed order runs, and not otherwise. */
    @Override
    public void refreshTrackState(Context context) {
        // The flags are the string "1", and "1".equals also handles null.
        if ("1".equals(BaseApplication.hasStartRiskTask) || "1".equals(BaseApplication.hasCost)) {
            LocationService.start(context);
        } else {
            context.stopService(new Intent(context, LocationService.class));
        }
    }

    @Override
    public void openLocationSettingsIfNeeded(Context context) {
        // Starts the service once, on the first call after onOpenSettings with location on; until
        // then each call does nothing.
        if (settingsOpened && LocationChecker.isEnabled(context)) {
            settingsOpened = false;
            LocationService.start(context);
        }
    }

    @Override
    public void onOpenSettings(Context context) {
        settingsOpened = true;
    }

    @Override
    public void showBaseUrlSwitcher(Activity activity) {
        activity.startActivity(new Intent(activity, ConfigBaseUrlActivity.class));
    }

    @Override
    public void openWebView(Context context, String latitude, String longitude, int type, String address, String phone,
                            boolean walking, boolean noPosition, String phoneLabel) {
        if (noPosition) {
            ToastUtils.show(TextUtils.isEmpty(address) ? "暂无位置信息" : address);
            return;
        }
        openNavigation(context, latitude, longitude, address);
    }

    @Override
    public void navigate(Context context, String latitude, String longitude, int taskId, String address, String phone,
                         boolean isDest, boolean editable, String extra) {
        openNavigation(context, latitude, longitude, address);
    }

    private void openNavigation(Context context, String latitude, String longitude, String address) {
        // Without that map app, only a toast is shown.
        if (!NavigationUtils.isAmapInstalled(context)) {
            ToastUtils.show("请先安装高德地图");
            return;
        }
        // Routes from the last known device position to the target. latitude and longitude must be
        // numeric strings, or parseDouble throws (NullPointerException for null).
        NavigationUtils.openAmapNavigation(context, AppConstants.currentLocation.latitude, AppConstants.currentLocation.longitude,
                "我的位置", Double.parseDouble(latitude), Double.parseDouble(longitude), address);
    }
}
