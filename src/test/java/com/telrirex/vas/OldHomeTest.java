package com.telrirex.vas;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.home.activity.HomeActivity;
import com.telrirex.vas.lib.order.activity.OrderDetailActivity;
import com.telrirex.vas.lib.order.activity.OrderMapActivity;
import com.telrirex.vas.lib.order.model.response.OrderListModel;
import com.telrirex.vas.lib.person.activity.GetVerificationCodeActivity;
import com.telrirex.vas.lib.person.activity.PasswordModifyActivity;
import com.telrirex.vas.services.LocationJobService;
import com.telrirex.vas.services.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import library.AppConstants;
import library.MyOrderFragment;
import library.OrderDetailFragment2;
import library.OrderMaterialUploadFragment;
import library.PersonCenterFragment;
import library.RiskOrderListFragment;
import library.SpUtils;

/** The first app version's home, with its pages, and the password change it reaches, on that version's API. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest extends AppTestBase {

    @Test
    public void oldHomeShowsItsPagesWithTheWorkerAndTheCostCheckFromTheServer() throws Exception {
        loggedInAs("w1", "SERVICER");
        server.task("T20261210001").put("workerId", "w1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // a row of 我的订单 opens its order
        RecyclerView orders = fragment(home, MyOrderFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> !((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().isEmpty() && orders.findViewHolderForAdapterPosition(0) != null);
        orders.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(com.telrirex.vas.lib.module.v2.order.activity.OrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the risk page lists the worker's risk order once the token check has answered
        RecyclerView risks = fragment(home, RiskOrderListFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> risks.getAdapter().getItemCount() == 1);
        PersonCenterFragment person = fragment(home, PersonCenterFragment.class);
        await(() -> "张师傅".contentEquals(((TextView) person.getView().findViewById(R.id.tv_name)).getText()));
        assertEquals("13800000001", ((TextView) person.getView().findViewById(R.id.tv_mobile)).getText().toString());
        await(() -> "1".equals(SpUtils.getString(AppConstants.HAS_COST))); // the risk order is in work
    }

    @Test
    public void passwordChangeFromThePersonPageReachesTheServer() throws Exception {
        loggedInAs("w1", "SERVICER");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        fragment(home, PersonCenterFragment.class).getView().findViewById(R.id.tv_modify_password).performClick();
        GetVerificationCodeActivity code = open(GetVerificationCodeActivity.class, nextStarted());
        code.findViewById(R.id.tv_code).performClick();
        await(() -> server.smsCode("13800000001") != null);
        ((EditText) code.findViewById(R.id.et_code)).setText(server.smsCode("13800000001"));
        code.findViewById(R.id.btn_commit).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null
                && PasswordModifyActivity.class.getName().equals(next[0].getComponent().getClassName()));
        PasswordModifyActivity modify = open(PasswordModifyActivity.class, next[0]);
        ((EditText) modify.findViewById(R.id.et_vas_original_pwd)).setText("abc123");
        ((EditText) modify.findViewById(R.id.et_vas_new_pwd)).setText("xyz789");
        ((EditText) modify.findViewById(R.id.et_vas_new_pwd_again)).setText("xyz789");
        modify.findViewById(R.id.bt_vas_submit).performClick();
        await(() -> "xyz789".equals(server.worker("w1").getString("password")));
    }

    @Test
    public void oldOrderDetailTakesTheOrderOnTheServerAndOpensItsMap() throws Exception {
        loggedInAs("w1", "SERVICER");
        deviceAt(39.9, 116.4);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // the job the old home schedules starts the location service, which stores the fix
        Robolectric.buildService(LocationJobService.class).create().get().onStartJob(null);
        runStarted(LocationService.class);
        OrderDetailActivity detail = oldDetail("01");
        OrderDetailFragment2 page = fragment(detail, OrderDetailFragment2.class);
        TextView carNo = page.getView().findViewById(R.id.tv_vas_car_num);
        await(() -> "京C11111".contentEquals(carNo.getText()));
        View handle = detail.findViewById(R.id.rl_vas_lock);
        int width = detail.findViewById(R.id.slideLockView).getWidth();
        touch(handle, MotionEvent.ACTION_DOWN, 0);
        touch(handle, MotionEvent.ACTION_MOVE, width);
        touch(handle, MotionEvent.ACTION_UP, width); // slid across: the order is taken
        await(() -> "TAKE".equals(server.task("T20261201001").getString("taskStatus")));
        await(() -> detail.getString(R.string.vas_slide_confirm_arrive).contentEquals(((TextView) detail.findViewById(R.id.tv_slide_tip)).getText()));
        touch(handle, MotionEvent.ACTION_DOWN, 0);
        touch(handle, MotionEvent.ACTION_UP, 0); // a tap on the reset slider is no slide
        for (int i = 0; i < 30; i++) { // a step the tap started would reach the server in this time
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("TAKE", server.task("T20261201001").getString("taskStatus"));
        page.getView().findViewById(R.id.fl_vas_map).performClick();
        OrderMapActivity map = open(OrderMapActivity.class, nextStarted());
        await(() -> map.findViewById(R.id.tv_target_address) != null);
    }

    @Test
    public void aPhotoOnTheMaterialPageIsStampedWithTheServersTime() throws Exception {
        loggedInAs("w1", "SERVICER");
        server.task("T20261201001").fluentPut("workerId", "w1").put("taskStatus", "WORK_START");
        deviceAt(39.9, 116.4);
        homeStarted(); // the location service it starts records the map SDKs' consent
        OrderDetailActivity detail = oldDetail("06");
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(2);
        OrderMaterialUploadFragment material = fragment(detail, OrderMaterialUploadFragment.class);
        material.onTakePhoto(null, null); // the '+' tile
        await(() -> !"".equals(ReflectionHelpers.getField(material, "serverTime")));
    }

    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 0, 0));
    }

    /** The first version's detail of the first seed order, opened as its order list opens it. */
    private static OrderDetailActivity oldDetail(String taskStatus) {
        OrderListModel order = new OrderListModel();
        order.taskId = 1;
        order.orderNo = "O20261201001";
        order.taskStatus = taskStatus;
        order.serviceType = "0300";
        return Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra(AppConstants.ORDER_MODEL, order)).setup().get();
    }
}
