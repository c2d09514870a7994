package com.telrirex.vas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.telrirex.core.BaseApplication;
import com.telrirex.vas.lib.common.audio.AudioRecorderManager;
import com.telrirex.vas.lib.module.service.FloatViewModel;
import com.telrirex.vas.lib.module.v2.home.activity.SpsNotifyActivity;
import com.telrirex.vas.lib.module.v2.home.model.PushDataModel;

import java.util.HashMap;

import library.ActivityMonitor;
import androidx.appcompat.app.AlertDialog;
import library.AppContextProvider;
import library.AppEventBusIndex;
import library.AppManager;
import library.DatabaseInit;
import library.LibEventBusIndex;
import library.PushManager;
import library.PushMessageHandler;
import library.RadiusConverter;
import io.reactivex.plugins.RxJavaPlugins;
import library.SingletonManager;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Tracks the started-activity count to detect when the app moves between foreground and
 * background.
 */
public class MyApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Count of started, not yet stopped activities; 0 means the app is in the background.
     */
    public int count;
    private Activity currentActivity;

    private void initRxErrorHandler() {
        //全局的RxJava的Error Handler
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    private void startNotifyActivity(Context context) {
        Intent intent = new Intent(context, SpsNotifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void stopAudioRecorder() {
        AudioRecorderManager.INSTANCE.requestCurrentAudioOrder();
    }

    public static Context getAppContext() {
        return AppContextProvider.getContext();
    }

    public static synchronized MyApplication getInstance() {
        return (MyApplication) BaseApplication.getInstance();


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex is installed right after the base context is attached, before any secondary-dex
        // class is needed.
        MultiDex.install(this);
    }

    public static boolean isBackGround(){
        return BaseApplication.isBackGround;
    }

    public Activity getCurrentActivity()
    {
        return currentActivity;
    }


    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, so a system font scale never enlarges
        // text.
        Resources res = super.getResources();
        //禁止字体跟随系统大小改变
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();//设置默认
        res.updateConfiguration(newConfig, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void initDelay() {
        // The parent guard runs first, but the handlers below are still added on every call.
        super.initDelay();
        PushManager.addHandler(new PushMessageHandler());
        initRxErrorHandler();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityMonitor.get(activity).start();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityMonitor.get(activity).stop(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity=activity;
        ActivityMonitor.get(activity).start();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The change from 0 to 1 means the app came to the foreground: the float window is hidden
        // and the phone window shown.
        if(count==0) {
            BaseApplication.isBackGround = false;
            FloatViewModel model = FloatViewModel.INSTANCE;
            model.isVisible().postValue(false);
            model.isShowPhoneWindow().postValue(true);

            HashMap<String, PushDataModel> pushDataMap = SpsNotifyActivity.Companion.getPushModelMap();
            // The notify screen opens only if push data is waiting.
            if(pushDataMap != null && pushDataMap.size() > 0) {
                startNotifyActivity(activity);
            }
            stopAudioRecorder();
        }
        // The count rises after the foreground check, so the check sees the value from before this
        // start.
        count++;
        currentActivity=activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        count--;
        // Reaching 0 means the last visible activity stopped, so the app is marked as in the
        // background.
        if(count==0)
        {
            FloatViewModel model = FloatViewModel.INSTANCE;
            model.isVisible().postValue(true);
            model.isShowPhoneWindow().postValue(false);
            BaseApplication.isBackGround = true;
            // The current activity is cleared, so showVasAlert does nothing while the app is in
            // the background.
            currentActivity=null;
            Toast.makeText(getApplicationContext(),"应用程序进入后台,请谨慎操作",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        /**
         * 禁止字体跟随系统
         */
        if (newConfig.fontScale != 1){
            // Only a non-default font scale triggers the reset in getResources.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        // The parent onCreate runs the debugger guard before any push, database or event bus
        // setup.
        super.onCreate();
        PushManager.init(this);
        DatabaseInit.initDatabase(this, "master", "https://api-main.example/", "https://api-main.example/", "https://api-extra.example/");
        SingletonManager.getInstance().setManager(new AppManager());
        registerActivityLifecycleCallbacks(this);
        // Indexes are added before the default bus is installed; installing it twice throws.
        EventBus.builder()
                .addIndex(new AppEventBusIndex())
                .addIndex(new LibEventBusIndex())
                .installDefaultEventBus();
        RadiusConverter.init(getAppContext());

    }

    public void showVasAlert(String message, final Intent intent) {
        try{
            // A dialog is shown only on a live current activity; otherwise the call does nothing.
            if(currentActivity!=null&&!currentActivity.isDestroyed())
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentActivity);
                alertDialog.setTitle("温馨提醒")
                        .setMessage(message)
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null intent just closes the dialog.
                                if(intent!=null)
                                {
                                    currentActivity.startActivity(intent);
                                }
                                dialog.dismiss();
                            }
                        });
                alertDialog.create().show();
            }
        }
        catch(Exception e)
        {
        }
    }
}
