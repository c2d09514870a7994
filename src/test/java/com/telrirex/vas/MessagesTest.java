package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;
import com.telrirex.vas.lib.module.v2.order.activity.TakeOrderDetailActivity;
import com.telrirex.vas.lib.module.v2.order.fragment.MsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The messages tab lists the order messages; opening one marks it read and opens its order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MessagesTest extends AppTestBase {

    /**
     * The tall screen qualifier gives the lists room to bind their rows.
     */
    @Test
    public void anOrderMessageOpensItsOrderAndIsRead() throws Exception {
        loggedInAs("w1", "SERVICER");
        server.task("T20261201001").put("workerId", "w1");
        server.task("T20261201001").put("taskStatus", "TAKE");
        HomeV2Activity home = Robolectric.buildActivity(HomeV2Activity.class).setup().get();
        // For SERVICER, index 2 is the messages page.
        home.mBottomBar.getTab(2).getView().performClick();
        MsgFragment messages = (MsgFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MsgFragment).findFirst().get();
        TabLayout tabs = messages.requireView().findViewById(R.id.tabLayout);
        // The order tab's title gains a trailing mark once an unread order message has loaded.
        await(() -> "订单消息●".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("系统公告", tabs.getTabAt(1).getText().toString());

        // The first child fragment is the order message list.
        RecyclerView list = messages.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recyclerView);
        // A row can be bound before it holds the message view, so the test waits for both.
        await(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_msg_des) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView text = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_msg_des);
        assertEquals("您有一条新的道路救援工单，请及时处理。", text.getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Opening the message marks it read on the server before its order opens.
        await(() -> server.message("m1").getBooleanValue("hasRead"));
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(TakeOrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
