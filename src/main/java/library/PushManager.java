package library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telrirex.push.ReceiverHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.android.api.CustomMessage;

/**
 * Turns the push receiver's broadcasts into events for the added handlers: the registration id
 * (also kept for the server) and custom messages with their extra JSON.
 */
public class PushManager {
    private static final String KEY_REGISTRATION_ID = "push_registration_id";
    /**
     * Copy-on-write: a handler added during dispatch doesn't disturb the loop, which runs over a
     * snapshot.
     */
    private static final List<PushEventListener> handlers = new CopyOnWriteArrayList<>();

    public static void init(Context context) {
        // Replaces any earlier delegate; only the last init receives broadcasts.
        ReceiverHolder.delegate = PushManager::dispatch;
    }

    public static void addHandler(PushEventListener handler) {
        // The same handler is added once, so it isn't called twice for one event.
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public static String getRegistrationId() {
        // Empty until a registration broadcast has been stored.
        return SpUtils.getString(KEY_REGISTRATION_ID, "");
    }

    private static void dispatch(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A broadcast without extras is ignored.
        if (bundle == null) return;
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String id = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            // An empty id is neither stored nor sent on, so an earlier stored id stays.
            if (TextUtils.isEmpty(id)) return;
            SpUtils.put(KEY_REGISTRATION_ID, id);
            for (PushEventListener handler : handlers) handler.onRegistrationIdReceived(context, id);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // message and extra are null when the bundle lacks them.
            CustomMessage message = new CustomMessage();
            message.message = bundle.getString("cn.jpush.android.MESSAGE");
            message.extra = bundle.getString("cn.jpush.android.EXTRA");
            for (PushEventListener handler : handlers) handler.onCustomMessageReceived(context, message);
        }
    }
}
