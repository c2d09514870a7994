/*
 * The receiver logs JPush broadcast intents by action, reading the extras each action carries.
 * Every branch only logs. Afterwards every intent, whatever its action, is handed to the
 * ReceiverDelegate in ReceiverHolder.delegate when one is set.
 */
package com.telrirex.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import library.LogUtils;

import library.ReceiverDelegate;

/**
 * 描述： My Receiver
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Most branches need a non-null extras bundle; the opened-notification and connection
        // branches read no bundle fields and skip that check, and with null extras the other
        // actions fall through to the unhandled log.
        if (bundle != null && "cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.log("MyReceiver", "[MyReceiver] 接收Registration Id : " + regId);
            LogUtils.log("==========","JPush推送成功");

        } else if (bundle != null && "cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.log("MyReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if (bundle != null && "cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.log("MyReceiver", "[MyReceiver] 接收到推送下来的通知");

            // getInt yields 0 when the key is absent.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            LogUtils.log("MyReceiver", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.log("MyReceiver", "[MyReceiver] 用户点击打开了通知");

        } else if (bundle != null && "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtils.log("MyReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing, so a missing value is logged as
            // disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtils.log("MyReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.log("MyReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
        // Runs after the logging for every action, unhandled ones included, so the delegate sees
        // each intent this receiver gets; with no delegate set, the intent is only logged.
        ReceiverDelegate receiver = ReceiverHolder.delegate;
        if (receiver != null) {
            receiver.onReceive(context, intent);
        }
    }
}
