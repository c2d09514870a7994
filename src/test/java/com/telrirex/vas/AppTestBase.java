package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telrirex.core.BaseApplication;
import com.telrirex.vas.lib.module.login.model.LoginPwdReqModel;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;
import com.telrirex.vas.services.LocationService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import library.ApiClient;
import library.AppConstants;
import library.AppContextProvider;
import library.LocalStore;
import library.LocationUtils;
import library.PushManager;
import library.SpUtils;
import standin.StandInServer;

/**
 * Robolectric creates MyApplication afresh for every test in one JVM, but EventBus keeps its
 * default instance in a static that MyApplication installs once, and LocationUtils its client
 * and the position; they are cleared after each test.
 * Tests that talk to the backend start the stand-in server and point the app's server setting at
 * it, as ConfigBaseUrlActivity does.
 */
public abstract class AppTestBase {
    /**
     * Set only by startServer; tearDown stops the server only when a test has started one.
     */
    protected StandInServer server;

    protected StandInServer startServer() throws Exception {
        // Port 0 lets the system pick a free port, so no fixed port can clash.
        server = StandInServer.start(0);
        LocalStore.setBaseUrl(server.url());
        AppContextProvider.updateBaseUrl(server.url());
        AppContextProvider.updateSecondaryUrl(server.url());
        AppContextProvider.updateAuxUrl(server.url());
        return server;
    }

    /**
     * Runs the main looper until the condition holds (requests finish on other threads); each turn
     * moves the clock on by a frame, so views added meanwhile are laid out.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 turns. Each turn moves the looper clock by 16 ms and sleeps 25 ms of real
        // time, so a wait lasts about 5 s before it fails.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // The check runs after the looper, so it sees what the posted callbacks did in this
            // turn.
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** Logs in as the seed worker through the network layer and stores what login stores. */
    protected void loggedInAs(String worker, String role) throws Exception {
        startServer();
        // The server decides who is logged in, so the request can go with an empty model.
        server.loginAs(worker);
        String token = ApiClient.getInstance().getApiService().loginByPassword(new LoginPwdReqModel()).blockingFirst().data.token;
        LocalStore.setToken(token);
        // The token is kept both in the store and in the static, as login keeps it.
        BaseApplication.token = token;
        SpUtils.put("username", server.worker(worker).getString("mobile"));
        SpUtils.put("isProtocolAgreed", "1");
        SpUtils.put("role", role);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void clickText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        // Every matching view in the tree is clicked, not only the first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) clickText(group.getChildAt(i), text);
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the started screen first gives a clear failure instead of building an activity
        // from an intent meant for another one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the service of this type that the app asked Android to start, as the system would. */
    protected static <T extends Service> T runStarted(Class<T> type) {
        // This drains the queue of started services; services of other types found before the
        // match are dropped.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                // Flags 0 and start id 1, as for a first start.
                return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** The fragment of this type that the screen shows, at any depth, once there is one. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // A one-element array, because the lambda can only capture effectively final locals.
        Object[] found = new Object[1];
        await(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            // Only a fragment that already has a view counts, so callers can use getView at once.
            if (type.isInstance(f) && f.getView() != null) return f;
            // Only added fragments are searched for children.
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The home screen as the app's start opens it, with the location service it starts. */
    protected static HomeV2Activity homeStarted() {
        HomeV2Activity home = Robolectric.buildActivity(HomeV2Activity.class).setup().get();
        // The service is run after setup, because the home screen asks for it while starting.
        runStarted(LocationService.class);
        return home;
    }

    /** The device's position as Android's location service reports it. */
    protected static void deviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted first; the app reads the last known GPS fix set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    protected static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }
    @After
    public void tearDown() throws InterruptedException {
        if (server != null) {
            // the requests still out end first, so that no failure of theirs reaches the next test's looper
            okhttp3.Dispatcher calls = ApiClient.getInstance().getOkHttpClient().dispatcher();
            // Waits up to 100 × 20 ms = 2 s for calls still running, then 50 ms more before the
            // server goes.
            for (int i = 0; i < 100 && calls.runningCallsCount() > 0; i++) Thread.sleep(20);
            Thread.sleep(50);
            server.stop();
        }
        // The next test's app installs a fresh default bus.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ((java.util.List<?>) ReflectionHelpers.getStaticField(PushManager.class, "handlers")).clear();
        // the location client keeps the context of this test's app, the position is this test's
        LocationUtils.INSTANCE.stopLocation();
        // The time of the last address is reset along with the position below, so both start from
        // zero in the next test.
        ReflectionHelpers.setField(LocationUtils.INSTANCE, "lastAddressTime", 0L);
        AppConstants.currentLocation.address = null;
        AppConstants.currentLocation.latitude = 0;
        AppConstants.currentLocation.longitude = 0;
    }
}
