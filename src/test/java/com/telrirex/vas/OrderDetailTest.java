package com.telrirex.vas;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.order.activity.MyOrderActivity;
import com.telrirex.vas.lib.module.v2.order.activity.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/** J8: the order detail opened from my orders; each step goes out with the position and moves the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderDetailTest extends AppTestBase {

    @Test
    public void aStepGoesOutWithThePositionAndMovesTheOrder() throws Exception {
        loggedInAs("w3", "SERVICER");
        server.task("T20261201003").fluentPut("workerId", "w3").fluentPut("taskStatus", "TAKE").fluentPut("orderStatus", "PROCESSING")
                .put("takenTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        deviceAt(39.95, 116.35);
        homeStarted(); // the location service it starts records the map SDKs' consent
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        OrderDetailActivity detail = open(OrderDetailActivity.class, nextStarted());
        TextView action = detail.findViewById(R.id.tvAction);
        await(() -> detail.getString(R.string.click_arrive_in).contentEquals(action.getText()));
        action.performClick();
        await(() -> detail.getString(R.string.click_arrive_start_loc).contentEquals(action.getText()));
        JSONObject task = server.task("T20261201003");
        assertEquals("START", task.getString("taskStatus"));
        JSONArray history = task.getJSONArray("history");
        JSONObject setOut = history.getJSONObject(history.size() - 1);
        assertEquals(39.95, setOut.getDoubleValue("latitude"), 1e-9);
        assertEquals(116.35, setOut.getDoubleValue("longitude"), 1e-9);
    }
}
