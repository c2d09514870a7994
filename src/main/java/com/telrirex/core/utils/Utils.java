package com.telrirex.core.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.core.content.FileProvider;

import java.lang.reflect.InvocationTargetException;

/**
 * 工具类
 */
public final class Utils {
    /**
     * Holding the application context does not leak an activity, hence the suppressed warning.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application application;

    /**
     * Returns the cached application, or finds it by reflection and caches it.
     */
    public static Application getApplication() {
        if (application != null) return application;
        Application app = getApplicationByReflection();
        init(app);
        return app;
    }

    /**
     * Reads the application from the current activity thread; any failure becomes a
     * NullPointerException.
     */
    private static Application getApplicationByReflection() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

    public static void init(final Application app) {
        // Only the first non-null set sticks; later calls never replace the stored application.
        if (application == null) {
            if (app == null) {
                application = getApplicationByReflection();
            } else {
                application = app;
            }
        }
    }

    /**
     * Always uses the application context, so an activity passed in is never retained.
     */
    public static void initFromContext(final Context context) {
        if (context == null) {
            init(getApplicationByReflection());
        } else {
            //noinspection ConstantConditions
            init(((Application) context.getApplicationContext()));
        }
    }

    static final UtilsHolder holder = new UtilsHolder();

    static class UtilsHolder{
    }

    /**
     * Content providers are created before Application.onCreate, so this initialises Utils early.
     */
    public static final class FileProvider4UtilCode extends FileProvider {

        @Override
        public boolean onCreate() {
            initFromContext(getContext());
            // Returning true reports that the provider loaded.
            return true;
        }
    }
}
