package com.telrirex.vas;

import static org.junit.Assert.fail;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import library.AppContextProvider;
import library.LocalStore;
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

    @After
    public void tearDown() {
        if (server != null) server.stop();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
