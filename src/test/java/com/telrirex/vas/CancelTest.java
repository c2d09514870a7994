package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.order.activity.CancelActivity;
import com.telrirex.vas.lib.module.v2.order.activity.TakeOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import library.BundleKeys;

/** A worker cancels a taken rescue order from its detail screen, with a reason. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CancelTest extends AppTestBase {

    @Test
    public void cancelNeedsAReasonAndIsRecordedOnTheServer() throws Exception {
        loggedInAs("w1", "SERVICER");
        // The order is taken by w1 and in progress, which is the state in which cancelling is
        // offered.
        server.task("T20261201001").fluentPut("workerId", "w1").fluentPut("taskStatus", "TAKE").put("orderStatus", "PROCESSING");
        // This position must reach the server's history with the cancel request; it is checked at
        // the end.
        deviceAt(39.91, 116.46);
        homeStarted(); // the location service it starts records the map SDKs' consent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeOrderDetailActivity.class)
                .putExtra(BundleKeys.orderNoKey(), "O20261201001")
                .putExtra(BundleKeys.taskNoKey(), "T20261201001");
        TakeOrderDetailActivity detail = Robolectric.buildActivity(TakeOrderDetailActivity.class, intent).setup().get();
        // "取消" appears in the title bar only once the order has loaded.
        await(() -> "取消".contentEquals(((TextView) detail.findViewById(R.id.tvRight)).getText()));
        detail.findViewById(R.id.tvRight).performClick();
        Intent next;
        // Skips the other screens that were started. If the cancel screen never starts,
        // nextStarted gives null and getComponent throws.
        while (!CancelActivity.class.getName().equals((next = nextStarted()).getComponent().getClassName())) { }
        CancelActivity cancel = open(CancelActivity.class, next);

        RecyclerView reasons = cancel.findViewById(R.id.listView);
        await(() -> reasons.findViewHolderForAdapterPosition(0) != null);
        // Submitting without a reason shows a toast and leaves the task unchanged.
        cancel.findViewById(R.id.timeText).performClick();
        assertEquals("请选择对应的取消原因", ShadowToast.getTextOfLatestToast());
        assertEquals("TAKE", server.task("T20261201001").getString("taskStatus"));

        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        Thread.sleep(600); // a second tap within the guard's interval is dropped
        cancel.findViewById(R.id.timeText).performClick();
        await(cancel::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        JSONObject task = server.task("T20261201001");
        assertEquals("CANCELING", task.getString("taskStatus"));
        // The first reason in the list carries code "1".
        assertEquals("1", task.getString("cancelReasonCode"));
        JSONObject last = task.getJSONArray("history").getJSONObject(task.getJSONArray("history").size() - 1);
        assertEquals(39.91, last.getDoubleValue("latitude"), 1e-9);
    }
}
