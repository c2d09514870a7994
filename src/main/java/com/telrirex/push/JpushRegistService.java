/*
 * The service binds the JPush alias "app" plus the user id, retrying on a timer until it succeeds.
 * onStartCommand loads the user id from SpUtils into BaseApplication.USERID if it is empty, then
 * starts a countdown that ticks once a minute for five minutes. Each tick posts message 1001 to
 * messageHandler, which calls JPushInterface.setAliasAndTags with aliasCallback. Code 0 in the
 * callback saves "registAlis" as "true", cancels the timer and stops the service; code 6002 saves
 * "false", and any other code leaves the timer running for the next attempt.
 */
package com.telrirex.push;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.telrirex.core.BaseApplication;
import library.SpUtils;
import library.LogUtils;

import java.util.Set;

/**
 * 描述： 极光推送别名绑定
 */
public class JpushRegistService extends Service {
    /**
     * Created in onCreate, so it exists before onStartCommand and onDestroy use it.
     */
    private CountDownTimer retryTimer = null;
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    //提交保存成功状态
                    SpUtils.put("registAlis", "true");
                    // Cancelling here ends the retry ticks once the alias is set.
                    retryTimer.cancel();
                    stopService(new Intent(JpushRegistService.this, JpushRegistService.class));
                    break;
                case 6002:
                    // The timer keeps running, so the next tick tries again.
                    SpUtils.put("registAlis", "false");
                    System.out.println("------------" + code);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    break;
            }
        }
    };

    public JpushRegistService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log("=========", "================推送服务======================");
        // 300 000 ms in total with a 60 000 ms interval, so the alias is requested about once a
        // minute; onFinish does nothing, so attempts simply stop when the countdown ends.
        retryTimer = new CountDownTimer(5 * 60 * 1000, 1 * 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Re-read on each tick in case the id was saved after the service started.
                if (TextUtils.isEmpty(BaseApplication.USERID)) {
                    BaseApplication.USERID = SpUtils.get("USERID", "");
                }
                messageHandler.sendMessage(messageHandler.obtainMessage(1001, BaseApplication.USERID));
            }

            @Override
            public void onFinish() {

            }
        };
    }

    @Override
    public void onDestroy() {
        retryTimer.cancel();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (TextUtils.isEmpty(BaseApplication.USERID)) {
                BaseApplication.USERID = SpUtils.get("USERID", "");
            }
            // start() runs the full five-minute countdown again on every start command.
            retryTimer.start();
        } catch (Exception e) {
            retryTimer.cancel();
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // The alias is "app" followed by the user id; for example, user id 42 gives
                    // "app42".
                    JPushInterface.setAliasAndTags(getApplicationContext(), "app" + msg.obj, null, aliasCallback);
                    LogUtils.log("=============推送======","设置别名");
                    break;
                default:
                    break;
            }
        }
    };
}
