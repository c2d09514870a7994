package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telrirex.push.JpushRegistService;
import com.telrirex.vas.activity.WelcomeActivity;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;
import com.telrirex.vas.lib.module.v2.home.activity.SpsNotifyActivity;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.order.activity.GrabOrderDetailActivity;
import com.telrirex.vas.lib.module.v2.order.activity.TakeOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import library.BundleKeys;
import library.SpUtils;

/** Pushes arrive as the JPush SDK broadcasts them and open their screens; the device registers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PushTest extends AppTestBase {

    /** A broadcast to the app as the push SDK sends one. */
    private static void sdkBroadcast(String action, String key, String value, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast inside the app; the extra carries the JSON the handler
        // parses.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra(key, value).putExtra("cn.jpush.android.EXTRA", extra));
        // Receivers run on the main looper, so it is drained before the caller looks at what
        // opened.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The screen is chosen by apsType; data is spliced in raw, so it must already be JSON text.
     */
    private static void push(String apsType, String message, String data) {
        sdkBroadcast("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", message,
                "{\"apsType\":\"" + apsType + "\",\"data\":" + data + "}");
    }

    @Test
    public void pushesOpenTheirScreensAndAnUnknownKindDoesNothing() throws Exception {
        loggedInAs("w1", "SERVICER");
        // the app's start, with a stored login: the push handler is added, home opens
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Robolectric.buildActivity(HomeV2Activity.class, nextStarted()).setup();
        // The registration service sets the alias flag; the registration id broadcast then reaches
        // the server for this worker.
        runStarted(JpushRegistService.class);
        ShadowLooper.idleMainLooper();
        assertEquals("true", SpUtils.getString("registAlis", ""));
        sdkBroadcast("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "rid-0001", null);
        await(() -> "rid-0001".equals(server.worker("w1").getString("registrationId")));
        // Clears the home launch and any others, so the next started activity is the one a push
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // a new rescue order, with none in hand: its detail opens
        push("zengzhi-1001", "您有新的救援工单", "{\"orderNo\":\"O20261201002\",\"taskNo\":\"T20261201002\",\"cateGoryCode\":\"RESCUE_NO_DESTINATION\"}");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = nextStarted();
        assertEquals(TakeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T20261201002", detail.getStringExtra(BundleKeys.taskNoKey()));

        // another one while that order is in hand: the grab screen opens, and from it the order in hand
        server.task("T20261201002").fluentPut("workerId", "w1").put("taskStatus", "TAKE");
        // With T20261201002 in hand, the same kind of push opens the grab screen, whose go-detail
        // button leads to the order in hand, not the pushed one.
        push("zengzhi-1001", "您有新的救援工单", "{\"orderNo\":\"O20261201001\",\"taskNo\":\"T20261201001\",\"cateGoryCode\":\"RESCUE_HAS_DESTINATION\"}");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        open(GrabOrderDetailActivity.class, nextStarted()).findViewById(R.id.tvGoDetail).performClick();
        detail = nextStarted();
        assertEquals(TakeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O20261201002", detail.getStringExtra(BundleKeys.orderNoKey()));
        assertEquals("T20261201002", detail.getStringExtra(BundleKeys.taskNoKey()));

        // an order dispatched to the service: the dispatch notice opens
        push("zengzhi-1019", "您有一条派单", "{\"orderNo\":\"O20261130001\",\"taskNo\":\"T20261130001\"}");
        // No await: the notice opens within the drained broadcast.
        assertEquals(SpsNotifyActivity.class.getName(), nextStarted().getComponent().getClassName());

        // An unknown apsType starts no screen.
        push("zengzhi-1099", "?", "{\"orderNo\":\"O20261201001\"}");
        assertNull(nextStarted());
    }
}
