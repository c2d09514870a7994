package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.telrirex.vas.activity.WelcomeActivity;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.login.activity.LoginV2VasActivity;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import library.LocalStore;
import library.SpUtils;

/** The app starts from its manifest; the protocol dialog leads to login or ends the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    /**
     * Checks that the manifest's launcher is WelcomeActivity and the application is MyApplication,
     * then drains the looper so the protocol dialog is up.
     */
    private static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(app instanceof MyApplication);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return welcome;
    }

    @Test
    public void agreeingStoresItAndOpensLogin() {
        Activity welcome = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.agree).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(LocalStore.isProtocolAgreed());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginV2VasActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void refusingThenExitingEndsTheApp() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.refuse).performClick();
        // Refusing keeps the dialog open, now offering exit.
        assertTrue(dialog.isShowing());
        SecurityManager before = System.getSecurityManager();
        // Exit calls System.exit; this manager turns that into a SecurityException so the test JVM
        // lives, and allows every other check.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> dialog.findViewById(R.id.exit).performClick());
        } finally {
            // Restored in finally so a failed assertion does not leave exits blocked for later
            // tests.
            System.setSecurityManager(before);
        }
        // The app also kills its own process, which the shadow records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Refusing stores nothing; "0" is only the default.
        assertEquals("0", SpUtils.getString("isProtocolAgreed", "0"));
    }

    @Test
    public void storedTokenOpensHome() {
        // With agreement and a token stored, the welcome screen goes straight to home.
        SpUtils.put("isProtocolAgreed", "1");
        LocalStore.setToken("t1");
        Activity welcome = launch();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeV2Activity.class.getName(), next.getComponent().getClassName());
        // Home must also set up without error.
        Robolectric.buildActivity(HomeV2Activity.class, next).setup();
    }
}
