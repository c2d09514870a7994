package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;
import com.telrirex.vas.lib.module.v2.order.activity.TakeOrderDetailActivity;
import com.telrirex.vas.lib.module.v2.order.fragment.TakeOrderHallListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The order hall lists the company's waiting orders; an order is taken or refused there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HallTest extends AppTestBase {
    /**
     * Set by hall() for the test methods.
     */
    private RecyclerView list;

    /** Opens home on the hall as a seed worker of company 101, which has two waiting orders. */
    private RecyclerView hall() throws Exception {
        loggedInAs("w1", "SERVICER");
        HomeV2Activity home = Robolectric.buildActivity(HomeV2Activity.class).setup().get();
        // The hall fragment sits directly in home's fragment manager.
        TakeOrderHallListFragment fragment = (TakeOrderHallListFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TakeOrderHallListFragment).findFirst().get();
        list = fragment.requireView().findViewById(R.id.rv);
        // Company 101's two waiting orders, both rows bound.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // Reloads within 2 s of the last one are dropped (debounce); a worker taps later than that.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return list;
    }


    @Test
    public void takingAnOrderAssignsItAndOpensItsSteps() throws Exception {
        hall();
        assertEquals("O20261201001", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_order_no)).getText().toString());
        // Row 0 is order O20261201001, as asserted above.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_accept_order).performClick();
        await(() -> "TAKE".equals(server.task("T20261201001").getString("taskStatus")));
        assertEquals("w1", server.task("T20261201001").getString("workerId"));
        await(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TakeOrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The taken order leaves the hall: 2 rows become 1.
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void refusingNeedsAReasonAndDropsTheOrder() throws Exception {
        hall();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_refuse).performClick();
        RecyclerView reasons = (RecyclerView) popup(R.id.rv);
        // Three reasons, all bound.
        await(() -> reasons.getAdapter().getItemCount() == 3 && reasons.findViewHolderForAdapterPosition(2) != null);
        popup(R.id.csb_refuse).performClick();
        assertEquals("请选择拒接原因", ShadowToast.getTextOfLatestToast());
        // Reason 2 needs a written reason; with the field empty the refusal is held back.
        reasons.findViewHolderForAdapterPosition(2).itemView.performClick();
        popup(R.id.csb_refuse).performClick();
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        ((EditText) popup(R.id.et_reason)).setText("车上有货");
        // The reason chosen last is the one sent: the server gets reason 0's text, not the typed
        // one.
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick(); // another reason after all
        popup(R.id.csb_refuse).performClick();
        await(() -> server.task("T20261201002").getJSONArray("rejectedBy").contains("w1"));
        assertEquals("距离太远", server.task("T20261201002").getString("rejectReason"));
        // The refused order stays waiting for others and is dropped only from w1's hall.
        assertTrue("TAKE_WAIT".equals(server.task("T20261201002").getString("taskStatus")));
        await(() -> list.getAdapter().getItemCount() == 1);
    }
}
