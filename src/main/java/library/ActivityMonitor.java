package library;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Whether each screen is in front: started when it resumes or is created, stopped when it pauses.
 */
public class ActivityMonitor {
    /**
     * Weak keys let a destroyed activity's monitor go with it.
     */
    private static final Map<Activity, ActivityMonitor> monitors = new WeakHashMap<>();
    private boolean active;

    /**
     * A monitor is made on first ask and starts inactive.
     */
    public static synchronized ActivityMonitor get(Activity activity) {
        ActivityMonitor monitor = monitors.get(activity);
        if (monitor == null) {
            monitor = new ActivityMonitor();
            monitors.put(activity, monitor);
        }
        return monitor;
    }

    public void start() {
        active = true;
    }

    public void stop(Activity activity) {
        active = false;
    }

    public boolean isActive() {
        return active;
    }
}
