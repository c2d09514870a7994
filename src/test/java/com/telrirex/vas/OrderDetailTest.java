package com.telrirex.vas;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.order.activity.OrderDetailActivity;
import com.telrirex.vas.lib.module.v2.order.fragment.TakeOrderHallListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import library.BundleKeys;
import library.OrderDetailFragment4;

/** The order detail opened from the hall; the order is taken there, each step goes out with the position and moves the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderDetailTest extends AppTestBase {

    /**
     * The worker takes the hall's driving order on its detail, then sets out; the set-out step
     * must carry the device position into the task's history on the server.
     */
    @Test
    public void anOrderTakenOnItsDetailStepsOnWithThePosition() throws Exception {
        loggedInAs("w3", "SERVICER");
        deviceAt(39.95, 116.35);
        // the hall's third row, the driving order, opens its detail
        RecyclerView hall = fragment(homeStarted(), TakeOrderHallListFragment.class).requireView().findViewById(R.id.rv);
        // Waits for all four hall rows and for row 2 to be bound, since
        // findViewHolderForAdapterPosition returns null until that row is laid out.
        await(() -> hall.getAdapter().getItemCount() == 4 && hall.findViewHolderForAdapterPosition(2) != null);
        hall.findViewHolderForAdapterPosition(2).itemView.performClick();

        OrderDetailActivity detail = open(OrderDetailActivity.class, nextStarted());
        TextView action = detail.findViewById(R.id.tvAction);
        // The button text names the next step, so each await ties one tap to the status the server
        // answered with.
        await(() -> detail.getString(R.string.click_take_order).contentEquals(action.getText()));
        action.performClick();
        await(() -> detail.getString(R.string.click_arrive_in).contentEquals(action.getText()));
        assertEquals("w3", server.task("T20261201003").getString("workerId"));
        Thread.sleep(500); // a second tap within half a second is dropped
        action.performClick();
        await(() -> detail.getString(R.string.click_arrive_start_loc).contentEquals(action.getText()));
        JSONObject task = server.task("T20261201003");
        assertEquals("START", task.getString("taskStatus"));
        JSONArray history = task.getJSONArray("history");
        // The set-out is the last history entry; its position must match the faked device fix
        // within 1e-9.
        JSONObject setOut = history.getJSONObject(history.size() - 1);
        assertEquals(39.95, setOut.getDoubleValue("latitude"), 1e-9);
        assertEquals(116.35, setOut.getDoubleValue("longitude"), 1e-9);
    }

    @Test
    public void anExtraProductIsPickedCountedAndSaved() throws Exception {
        loggedInAs("w3", "SERVICER");
        // The order is put in hand and under way before the screen opens, so the add-product entry
        // can show.
        server.task("T20261201003").fluentPut("workerId", "w3").fluentPut("taskStatus", "WORK_START").put("orderStatus", "PROCESSING");
        deviceAt(39.95, 116.35);
        homeStarted();
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(BundleKeys.orderNoKey(), "O20261201003").putExtra(BundleKeys.taskNoKey(), "T20261201003"));
        View add = fragment(detail, OrderDetailFragment4.class).requireView().findViewById(R.id.tvAddProduct);
        await(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        View confirm = popup(R.id.csb_confirm);
        RecyclerView rows = (RecyclerView) popup(R.id.rv);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // Tapping the row's project opens the product wheel; its confirm takes the wheel's first
        // entry.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_project).performClick();
        await(() -> ((NumberPicker) popup(R.id.wheelview)).getDisplayedValues() != null);
        popup(R.id.tv_confirm).performClick(); // the first product
        await(() -> rows.findViewHolderForAdapterPosition(0) != null
                && "拖车超公里".contentEquals(((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText()));
        ((EditText) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_num)).setText("2");
        // Saving sends the picked product with the typed count, which the server keeps as the
        // string "2".
        confirm.performClick();

        // Entry 0 is read only once the save has reached the server.
        await(() -> server.task("T20261201003").getJSONArray("extraProduct") != null);
        JSONObject saved = server.task("T20261201003").getJSONArray("extraProduct").getJSONObject(0);
        assertEquals("X01", saved.getString("code"));
        assertEquals("2", saved.getString("value"));
    }
}
