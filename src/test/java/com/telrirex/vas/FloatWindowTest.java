package com.telrirex.vas;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.service.SuspendwindowService;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import razerdp.basepopup.BasePopupInitializer;

/** The floating window shows the worker's state while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest extends AppTestBase {

    @Test
    public void theFloatingWindowShowsTheStateInTheBackground() throws Exception {
        loggedInAs("w1", "SERVICER");
        server.task("T20261201001").fluentPut("workerId", "w1").put("taskStatus", "TAKE");
        // the manifest's initializer of BasePopup, created as Android does at the app's start
        Application app = RuntimeEnvironment.getApplication();
        // The authority is built from the app's package name, as the manifest declares it.
        Robolectric.setupContentProvider(BasePopupInitializer.class, app.getPackageManager()
                .resolveContentProvider("com.github.razerdp." + app.getPackageName() + ".BasePopupInitializer", 0).authority);
        // Lets the service add its windows over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<HomeV2Activity> home = Robolectric.buildActivity(HomeV2Activity.class).setup();
        runStarted(SuspendwindowService.class);
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        View[] window = new View[1];
        // Several windows are added; the state window is the one holding tv_name.
        await(() -> (window[0] = windows.getViews().stream().filter(v -> v.findViewById(R.id.tv_name) != null).findFirst().orElse(null)) != null);
        // Hidden while the app is in front.
        assertEquals(View.GONE, window[0].getVisibility());

        // the Me page asks for the worker's state: taking orders, with one in hand
        home.get().mBottomBar.getTab(3).getView().performClick();
        TextView state = window[0].findViewById(R.id.tv_name);
        await(() -> "蓝桥忙碌中".contentEquals(state.getText()));

        // Pause and stop put the app in the background; idling runs the posted change of
        // visibility.
        home.pause().stop();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, window[0].getVisibility());
        home.start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, window[0].getVisibility());

        // the phone window: tapped, it asks to call the service's number
        View phone = windows.getViews().stream().filter(v -> v instanceof TextView).findFirst().get();
        phone.performClick();
        await(() -> popup(R.id.tv_content) != null);
        assertEquals("确定要拨打电话:4000000000吗?", ((TextView) popup(R.id.tv_content)).getText().toString());
    }
}
