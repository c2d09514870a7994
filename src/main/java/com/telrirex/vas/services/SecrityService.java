package com.telrirex.vas.services;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

/**
 * Service that exits the process if the app is debuggable or a debugger or tracer is attached.
 */
public class SecrityService extends Service {

    /**
     * Reads the TracerPid line of this process's status file; a nonzero value means another
     * process is tracing it. Any read or parse error yields false.
     */
    private boolean isTracerPresent() {
        int pid = android.os.Process.myPid();
        String status = String.format(Locale.US, "/proc/%d/status", pid);
        File f = new File(status);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] strings = line.split(":");
                    // Only a line with exactly one colon is parsed.
                    if (strings.length == 2) {
                        int tracerPid = Integer.parseInt(strings[1].trim());
                        if (tracerPid != 0) {
                            return true;
                        }
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks once at start, then every second on a background thread for as long as the process
     * lives.
     */
    private void startSafeGuard() {
        if (isDebuggable()) {
            System.exit(0);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                        if (Debug.isDebuggerConnected()) {
                            System.exit(0);
                        }
                        if (isTracerPresent()) {
                            System.exit(0);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "SafeGuardThread").start();
        if (isTracerPresent()) {
            System.exit(0);
        }
    }

    public boolean isDebuggable() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        // Flag value 2 is ApplicationInfo.FLAG_DEBUGGABLE.
        boolean b = (applicationInfo.flags & 2) != 0;
        return b;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY keeps the checks running after the system restarts the service.
        return super.onStartCommand(intent, flags, START_STICKY);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startSafeGuard();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not supported.
        return null;
    }
}
