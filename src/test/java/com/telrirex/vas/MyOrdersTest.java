package com.telrirex.vas;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.order.activity.AuditDetailActivity;
import com.telrirex.vas.lib.module.v2.order.activity.MyOrderActivity;
import com.telrirex.vas.lib.module.v2.order.activity.TakeOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/** My orders, grouped under the months they were taken in; a row opens by its state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyOrdersTest extends AppTestBase {

    @Test
    public void ordersAreGroupedByMonthAndOpenByState() throws Exception {
        loggedInAs("w1", "SERVICER");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The taken time is now, so this order falls in the current month's group.
        server.task("T20261201001").fluentPut("workerId", "w1").fluentPut("taskStatus", "TAKE").put("takenTime", now);
        server.task("T20261201002").fluentPut("workerId", "w1").fluentPut("taskStatus", "FINISH").put("takenTime", "2025-01-15 08:00:00");
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        // this month's order, then the seed's order of November 2026, then the one of January 2025
        await(() -> list.getAdapter().getItemCount() == 6 && list.findViewHolderForAdapterPosition(1) != null);

        // Six items are three month headers, each followed by one order. Position 1 is this
        // month's order; position 5 is the last one.
        assertEquals("O20261201001", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_order_no)).getText().toString());
        // A TAKE order opens its take detail.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(TakeOrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Position 5 may not be bound yet, so the list is scrolled there first.
        list.scrollToPosition(5);
        await(() -> list.findViewHolderForAdapterPosition(5) != null);
        assertEquals("O20261201002", ((TextView) list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_order_no)).getText().toString());
        // A FINISH order opens the audit detail instead.
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(AuditDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
