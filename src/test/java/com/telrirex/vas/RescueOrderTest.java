package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.common.audio.AudioRecorderManager;
import com.telrirex.vas.lib.module.v2.order.activity.TakeOrderDetailActivity;
import com.telrirex.vas.lib.module.v2.order.fragment.PageWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import library.BundleKeys;

/** A taken rescue order is carried out step by step on its detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RescueOrderTest extends AppTestBase {

    @Test
    public void aTakenOrderSetsOutAndArrives() throws Exception {
        loggedInAs("w1", "SERVICER");
        // The order is already taken by w1, so the detail opens at the start step.
        server.task("T20261201001").put("workerId", "w1");
        server.task("T20261201001").put("taskStatus", "TAKE");
        Application app = RuntimeEnvironment.getApplication();
        deviceAt(39.9, 116.4);
        homeStarted(); // the location service it starts records the map SDKs' consent

        // as the hall opens a taken rescue order
        Intent intent = new Intent(app, TakeOrderDetailActivity.class)
                .putExtra(BundleKeys.orderNoKey(), "O20261201001")
                .putExtra(BundleKeys.taskNoKey(), "T20261201001");
        // Opened directly with the two extras the hall passes.
        TakeOrderDetailActivity detail = Robolectric.buildActivity(TakeOrderDetailActivity.class, intent).setup().get();
        TextView action = detail.findViewById(R.id.btnAction);
        TextView title = detail.findViewById(R.id.tvTitle);
        // The button text is the sign that the detail has loaded the order's status.
        await(() -> app.getString(R.string.right_slide_start_click).contentEquals(action.getText()));
        assertEquals("待服务", title.getText().toString());
        assertEquals("京C11111", ((TextView) detail.findViewById(R.id.tv_car_no)).getText().toString());

        action.performClick();
        await(() -> app.getString(R.string.right_slide_arrive).contentEquals(action.getText()));
        assertEquals("START", server.task("T20261201001").getString("taskStatus"));
        assertEquals("待到达现场", title.getText().toString());

        Thread.sleep(500); // a second tap within half a second is dropped
        action.performClick();
        // After arrival the web page fragment is added, tagged with its class's simple name.
        await(() -> detail.getSupportFragmentManager().findFragmentByTag(PageWebViewFragment.class.getSimpleName()) != null);
        assertEquals("ARRIVE", server.task("T20261201001").getString("taskStatus"));

        // on arrival the app asks to record the service; agreeing starts the recording and its timer
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
        // The permissions are granted before agreeing, so the right-hand button can start the
        // recording at once.
        popup(R.id.tv_right).performClick();
        await(() -> Boolean.TRUE.equals(server.task("T20261201001").getBoolean("audioStarted")));
        assertTrue(server.worker("w1").getBooleanValue("audioEnable"));
        // The floating timer is tagged "draggable_" plus its layout id.
        assertNotNull(detail.getWindow().getDecorView().findViewWithTag("draggable_" + R.layout.float_audio_time));
        // Stops the recorder singleton so it does not run on into later tests.
        AudioRecorderManager.INSTANCE.stopRecording();
    }
}
