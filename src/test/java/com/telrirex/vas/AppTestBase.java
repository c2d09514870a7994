package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telrirex.core.BaseApplication;
import com.telrirex.vas.lib.module.login.model.LoginPwdReqModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import library.ApiClient;
import library.AppContextProvider;
import library.LocalStore;
import library.SpUtils;
import standin.StandInServer;

/**
 * Robolectric creates MyApplication afresh for every test in one JVM, but EventBus keeps its
 * default instance in a static that MyApplication installs once; it is cleared after each test.
 * Tests that talk to the backend start the stand-in server and point the app's server setting at
 * it, as ConfigBaseUrlActivity does.
 */
public abstract class AppTestBase {
    protected StandInServer server;

    protected StandInServer startServer() throws Exception {
        server = StandInServer.start(0);
        LocalStore.setBaseUrl(server.url());
        AppContextProvider.updateBaseUrl(server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (requests finish on other threads). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** Logs in as the seed worker through the network layer and stores what login stores. */
    protected void loggedInAs(String worker, String role) throws Exception {
        startServer();
        server.loginAs(worker);
        String token = ApiClient.getInstance().getApiService().loginByPassword(new LoginPwdReqModel()).blockingFirst().data.token;
        LocalStore.setToken(token);
        BaseApplication.token = token;
        SpUtils.put("username", server.worker(worker).getString("mobile"));
        SpUtils.put("isProtocolAgreed", "1");
        SpUtils.put("role", role);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) clickText(group.getChildAt(i), text);
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }
    @After
    public void tearDown() {
        if (server != null) server.stop();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
