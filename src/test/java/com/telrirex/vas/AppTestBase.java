package com.telrirex.vas;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric creates MyApplication afresh for every test in one JVM, but EventBus keeps its
 * default instance in a static that MyApplication installs once; it is cleared after each test.
 */
public abstract class AppTestBase {

    @After
    public void clearDefaultEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
