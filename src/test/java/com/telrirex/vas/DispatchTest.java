package com.telrirex.vas;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.dispatchorder.activity.DispatchOrderListActivity;
import com.telrirex.vas.lib.module.v2.dispatchorder.activity.DispatchOrderParentActivity;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A manager opens an undispatched order from the dispatch page and dispatches it to a driver. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DispatchTest extends AppTestBase {

    @Test
    public void aManagerDispatchesAnOrderToADriver() throws Exception {
        // w4 is a manager, so home opens on the dispatch page.
        loggedInAs("w4", "MANAGER");
        // the manager's home opens on the dispatch page; its first tile counts the undispatched order
        HomeV2Activity home = Robolectric.buildActivity(HomeV2Activity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        // Waiting for tile 4 makes sure all five tiles are bound.
        await(() -> tiles.findViewHolderForAdapterPosition(4) != null);
        assertEquals("1", ((TextView) tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_num)).getText().toString());
        // Tile 4 shows 3.
        assertEquals("3", ((TextView) tiles.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_num)).getText().toString());
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        DispatchOrderListActivity list = open(DispatchOrderListActivity.class, nextStarted());
        RecyclerView orders = list.findViewById(R.id.recyclerView);
        await(() -> orders.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, orders.getAdapter().getItemCount());
        assertEquals("车牌号码：京F44444", ((TextView) orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_car_no)).getText().toString());
        orders.findViewHolderForAdapterPosition(0).itemView.performClick();

        DispatchOrderParentActivity detail = open(DispatchOrderParentActivity.class, nextStarted());
        // The order number view may not exist until the detail page has been laid out.
        await(() -> detail.findViewById(R.id.tv_order_no) != null
                && "O20261130001".contentEquals(((TextView) detail.findViewById(R.id.tv_order_no)).getText()));
        detail.findViewById(R.id.tvRightButton).performClick();
        RecyclerView drivers = (RecyclerView) popup(R.id.rv);
        // After the order screen's web page has run in an earlier test of this JVM, the popup's list
        // is no longer laid out by itself; it is laid out here once the drivers have arrived.
        await(() -> ((BaseQuickAdapter<?, ?>) drivers.getAdapter()).getData().size() == 1);
        // Exact 1080 × 1000 measure and layout, so the adapter binds its view holders.
        drivers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        drivers.layout(0, 0, 1080, 1000);
        assertEquals("王经理  13800000003", ((TextView) drivers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        popup(R.id.tv_confirm).performClick();
        // Confirming before a driver is chosen is refused with a toast.
        assertEquals("请先选择司机", ShadowToast.getTextOfLatestToast());
        drivers.findViewHolderForAdapterPosition(0).itemView.performClick();
        popup(R.id.tv_confirm).performClick();
        await(() -> "TAKE".equals(server.task("T20261130001").getString("taskStatus")));
        // The order goes to w3, the one driver listed.
        assertEquals("w3", server.task("T20261130001").getString("workerId"));
        await(detail::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
    }
}
