package com.telrirex.vas;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.order.activity.AuditDetailActivity;
import com.telrirex.vas.lib.module.v2.order.activity.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import library.AuditMarkFragment;

/** An order sent back by the audit shows the audit's remarks and is submitted again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AuditTest extends AppTestBase {

    @Test
    public void aReturnedOrderShowsTheRemarksAndIsSubmittedAgain() throws Exception {
        loggedInAs("w1", "SERVICER");
        deviceAt(39.9, 116.4);
        homeStarted(); // the location service it starts records the map SDKs' consent
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv);
        // Row 1 holds the returned order, as the next line asserts.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("O20261125001", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_order_no)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        AuditDetailActivity audit = open(AuditDetailActivity.class, nextStarted());
        TextView reAudit = audit.findViewById(R.id.reAuditButton);
        // The button shows only after the order's details have loaded.
        await(() -> reAudit.getVisibility() == View.VISIBLE);
        ViewPager pages = audit.findViewById(R.id.viewPager);
        // Page 1 holds the audit's remarks.
        pages.setCurrentItem(1);
        RecyclerView marks = fragment(audit, AuditMarkFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> marks.findViewHolderForAdapterPosition(1) != null);
        assertEquals("审核退回：车架号照片不清晰，请重新拍摄",
                ((TextView) marks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_des)).getText().toString());

        reAudit.performClick();
        // The button hides once the order has been submitted again; the server then has it waiting
        // for audit.
        await(() -> reAudit.getVisibility() == View.GONE);
        assertEquals("AUDIT_WAIT", server.task("T20261125001").getString("orderStatus"));
    }
}
