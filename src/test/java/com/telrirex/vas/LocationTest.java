package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobScheduler;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;
import com.telrirex.vas.services.LocationJobService;
import com.telrirex.vas.services.LocationService;
import com.telrirex.vas.services.RemoteCastieService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import library.AppConstants;
import library.LocationUtils;

/** The location services keep the worker's position; without a position callers get the error branch. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppTestBase {

    @Test
    public void goingOnlineStartsTheServicesThatStoreTheFix() throws Exception {
        loggedInAs("w2", "SERVICER");
        // This is the position the location services will read.
        deviceAt(31.23, 121.47);
        HomeV2Activity home = Robolectric.buildActivity(HomeV2Activity.class).setup().get();
        // For SERVICER, index 3 is the Me page, which holds the online switch.
        home.mBottomBar.getTab(3).getView().performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.iv_switch_online_take_order).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确认开启");
        // Confirming the popup is what starts RemoteCastieService, so waiting for that service
        // orders the server check after it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(service -> RemoteCastieService.class.getName().equals(service.getComponent().getClassName())));
        assertEquals(1, server.worker("w2").getIntValue("workStatus"));

        // Robolectric only records started services. runStarted runs the recorded one, and the fix
        // is stored only then.
        runStarted(LocationService.class);
        ShadowLooper.idleMainLooper();
        assertEquals(31.23, AppConstants.currentLocation.latitude, 1e-9);
        assertEquals(121.47, AppConstants.currentLocation.longitude, 1e-9);
        runStarted(RemoteCastieService.class);

        // the job the home schedules starts the location service again, which takes the new fix
        Application app = RuntimeEnvironment.getApplication();
        // The home schedules the job under id 10. Changing that id breaks this lookup.
        assertEquals(LocationJobService.class.getName(),
                app.getSystemService(JobScheduler.class).getPendingJob(10).getService().getClassName());
        deviceAt(31.24, 121.48);
        // The job is started by hand with null parameters, so onStartJob must not read them.
        Robolectric.buildService(LocationJobService.class).create().get().onStartJob(null);
        runStarted(LocationService.class);
        ShadowLooper.idleMainLooper();
        assertEquals(31.24, AppConstants.currentLocation.latitude, 1e-9);
    }

    @Test
    public void withoutAPositionTheCallerGetsTheErrorBranch() {
        // The permission is granted so that a false result comes from the missing fix rather than
        // from a denied permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The value starts as true, so assertFalse shows the callback ran and passed false.
        boolean[] located = {true};
        LocationUtils.INSTANCE.start(RuntimeEnvironment.getApplication(), res -> located[0] = res, false);
        ShadowLooper.idleMainLooper();
        assertFalse(located[0]);
        // With no fix, the latitude is left at 0.
        assertEquals(0, AppConstants.currentLocation.latitude, 0);
    }
}
