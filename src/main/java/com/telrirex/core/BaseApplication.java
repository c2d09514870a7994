package com.telrirex.core;

import android.content.pm.ApplicationInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

import org.litepal.LitePalApplication;

/**
 * Holds the process-wide instance and the shared session values, and runs the debugger checks at
 * startup.
 */
public class BaseApplication extends LitePalApplication {
    private volatile boolean delayInitialized = false;

    private static BaseApplication instance;
    public static boolean isBackGround = false;

    /**
     * These statics start as empty strings rather than null, so readers can compare them without a
     * null check.
     */
    public static volatile String  USERID="";
    public static volatile String token="";
    public static volatile String hasCost="";
    /**
     *是否已开启风险防范任务
     * */
    public static volatile String hasStartRiskTask="";

    /**
     * Synchronized ensure Atomicity
     */
    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    /**
     * True only when the debuggable flag is set in the application info.
     */
    public boolean isDebuggable() {
        return (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before the guard runs, so getInstance works even if the guard thread
        // fires early.
        instance = this;
        startSafeGuard();

    }

    public void initDelay() {
        // Only the first call does anything; later calls return at once.
        if (delayInitialized) {
            return;
        }
        delayInitialized = true;
    }

    /**
     * Returns true when the status file shows a non-zero TracerPid; a read or parse error counts
     * as not traced.
     */
    private boolean isBeingTraced() {
        // 读取 TracerPid
        String path = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
        File file = new File(path);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] parts = line.split(":");
                    // Only a line that splits into exactly two parts on the colon is checked.
                    if (parts.length == 2 && Integer.parseInt(parts[1].trim()) != 0) {
                        return true;
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void startSafeGuard() {

        // A debuggable build ends the process before the guard thread starts.
        if (isDebuggable()) {
            System.exit(0);
        }
        // 创建子线程用于检测
        Thread safeGuardThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Checks run once a second for the life of the process; an interrupt is only
                // logged and the loop goes on.
                while (true) {
                    try {
                        Thread.sleep(1000);
                        // 检测是否连接了调试器
                        if (Debug.isDebuggerConnected()) {
                            System.exit(0);
                        }
                        // 检测Ptrace
                        if (isBeingTraced()) {
                            // 当前正在被Trace
                            System.exit(0);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "SafeGuardThread");
        safeGuardThread.start();
        // 在当前线程中再检测一次
        if (isBeingTraced()) {
            System.exit(0);
        }
    }
}
