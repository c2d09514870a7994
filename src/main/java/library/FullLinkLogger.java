/*
 * Static front end for a full-link log pipeline that shares one FullLinkLogManager. init reads
 * five switches from preferences, configures the manager, starts an upload and caches a device id;
 * log and logWithTag wrap text in a JSON object under a content key, queue it as a LogEntry and
 * echo it to any registered navigation log callback. upload queues a custom entry without the
 * callback, and the forced-upload flag set by init or configure decides whether flush calls
 * upload(true) or uploadPending. Every method catches any Throwable and only prints its stack
 * trace, so failures never reach callers.
 */
package library;

import android.content.Context;

import com.amap.api.col._3nsl.b0;
import com.amap.api.col._3nsl.u1;
import com.amap.api.navi.AMapNavi;
import com.autonavi.amap.navicore.AMapNaviLogger;

import org.json.JSONObject;

public final class FullLinkLogger {
    /**
     * Written by init and configure; read only by flush.
     */
    private static boolean forcedUpload = false;
    /**
     * Stays at its initial value until init reaches its last step, so entries logged earlier carry
     * that value instead of the cached id.
     */
    private static String deviceId = "";

    public static void flush() {
        try {
            FullLinkLogManager.getInstance(b0.g()).flush();
//    立即上传
            if (forcedUpload) {
                FullLinkLogManager.getInstance(b0.g()).upload(true);
            } else {
                FullLinkLogManager.getInstance(b0.g()).uploadPending();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void init(Context context) {
        try {
            // Keys absent from preferences default to true, false, true and false in the order
            // read here.
            boolean m = PrefUtils.getBoolean(context, "full_link_log_able", true);
            boolean m2 = PrefUtils.getBoolean(context, "full_link_log_mobile", false);
            boolean m3 = PrefUtils.getBoolean(context, "full_link_log_debug_write", true);
            boolean m4 = PrefUtils.getBoolean(context, "full_link_log_debug_upload", false);
//    全链路日志开关
            FullLinkLogManager.getInstance(b0.g()).init(context, m, m2, m3, m4);
//    立即上传
            forcedUpload = PrefUtils.getBoolean(context, "full_link_log_forced_upload", false);
            // Upload starts right away with the forced flag just read, which defaults to false.
            FullLinkLogManager.getInstance(b0.g()).upload(forcedUpload);
            AMapNaviLogger.nativeInit();
            // Cached last, so if any earlier step throws, the previous device id is kept.
            deviceId = u1.X(context);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void log(String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("content", str);
            // The same JSON string is queued and passed to the callback, which also receives the
            // current wall-clock time in milliseconds.
            FullLinkLogManager.getInstance(b0.g()).addLog(LogEntry.create(deviceId, jSONObject.toString()));
            if (AMapNavi.getFullLinkLogCallback() != null) {
                AMapNavi.getFullLinkLogCallback().onLogCallback(jSONObject.toString(), System.currentTimeMillis());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void logWithTag(String str, String str2) {
//    包含多线程标识
        try {
            // For tag NET and message hello the content becomes [LM:NET][LT:<thread id>]hello, so
            // interleaved entries can be told apart by module and thread.
            String str3 = "[LM:" + str + "][LT:" + AMapNaviLogger.getTreadId() + "]" + str2;
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("content", str3);
            FullLinkLogManager.getInstance(b0.g()).addLog(LogEntry.create(deviceId, jSONObject.toString()));
            if (AMapNavi.getFullLinkLogCallback() != null) {
                AMapNavi.getFullLinkLogCallback().onLogCallback(jSONObject.toString(), System.currentTimeMillis());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The first four flags go to updateConfig with a null last argument; z5 becomes the
     * forced-upload flag and drives an immediate upload.
     */
    public static void configure(boolean z, boolean z2, boolean z3, boolean z4, boolean z5) {
        try {
            forcedUpload = z5;
            FullLinkLogManager.getInstance(b0.g()).updateConfig(z, z2, z3, z4, null);
            //    立即上传
            FullLinkLogManager.getInstance(b0.g()).upload(z5);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void upload(String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("content", str);
            // Uses createCustom instead of create and, unlike log, never notifies the navigation
            // callback.
            FullLinkLogManager.getInstance(b0.g()).addLog(LogEntry.createCustom(deviceId, jSONObject.toString()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
