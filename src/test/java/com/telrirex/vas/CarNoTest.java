package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drarivio.won.keyboard.car.CarNumView;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.order.activity.CarNoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import library.BundleKeys;

/** The car-number screen shows the worker's plate and saves a changed one for the order. */
@RunWith(RobolectricTestRunner.class)
public class CarNoTest extends AppTestBase {

    @Test
    public void aChangedPlateIsSavedForTheOrder() throws Exception {
        loggedInAs("w1", "SERVICER");
        // as TakeOrderDetailFragment.checkCarNo hands them on
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarNoActivity.class)
                .putExtra(BundleKeys.keyOrderNo(), "T20261201001")
                .putExtra(BundleKeys.keyTaskNo(), "101");
        CarNoActivity screen = Robolectric.buildActivity(CarNoActivity.class, intent).setup().get();
        CarNumView plate = screen.findViewById(R.id.car_num_view);
        // The worker's plate is loaded from the server.
        await(() -> "京A12345".equals(plate.getInputContent()));

        screen.findViewById(R.id.tv_modify).performClick();
        plate.setInputContent("沪C246");
        screen.findViewById(R.id.tv_save).performClick();
        // "沪C246" has 5 characters and is refused; nothing is saved.
        assertEquals("请您输入正确的车牌号码!", ShadowToast.getTextOfLatestToast());
        assertNull(server.task("T20261201001").getString("workerCarNo"));

        // 7 characters are accepted and saved for the order.
        plate.setInputContent("沪C24680");
        screen.findViewById(R.id.tv_save).performClick();
        await(screen::isFinishing);
        assertEquals("沪C24680", server.task("T20261201001").getString("workerCarNo"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
