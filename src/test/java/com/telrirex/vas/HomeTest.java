package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrirex.core.BaseApplication;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.login.activity.GetVerificationCodeV2Activity;
import com.telrirex.vas.lib.module.login.activity.LoginV2VasActivity;
import com.telrirex.vas.lib.module.login.activity.LogoutActivity;
import com.telrirex.vas.lib.module.login.activity.LogoutTipActivity;
import com.telrirex.vas.lib.module.login.activity.PasswordModifyV2Activity;
import com.telrirex.vas.lib.module.login.model.LoginPwdReqModel;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;
import com.telrirex.vas.lib.module.v2.home.model.PushViewPagerEvent;
import com.telrirex.vas.lib.module.v2.me.activity.SettingsActivity;
import com.telrirex.vas.lib.module.v2.me.fragment.MeFragment;
import com.telrirex.vas.lib.module.v2.order.fragment.MsgFragment;
import com.telrirex.vas.lib.module.v2.order.fragment.TakeOrderHallListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import library.ApiClient;
import library.AppUpdateDialog;
import library.LoadingDialog;
import library.DispatchOrderFragment;
import library.LocalStore;
import library.SpUtils;
import library.WorkFragment;

/** The home pages by role, the Me tab and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /**
     * Lists the pager's page classes in pager order, so the assertions below also check the order
     * of the pages. The cast assumes a FragmentPagerAdapter; any other adapter type throws here.
     */
    private static List<Class<?>> pages(HomeV2Activity home) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        List<Class<?>> pages = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pages.add(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        return pages;
    }

    /**
     * Setup runs create, start and resume. Idling the main looper then lets work posted during
     * setup finish before the test reads the bottom bar or the pager.
     */
    private HomeV2Activity home() throws InterruptedException {
        HomeV2Activity home = Robolectric.buildActivity(HomeV2Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void eachRoleGetsItsPagesAndPushOpensMessages() throws Exception {
        // A MANAGER gets three pages and three tabs. Tab 0 must show the dispatch title and a
        // non-null icon.
        loggedInAs("w4", "MANAGER");
        HomeV2Activity manager = home();
        assertEquals(List.of(DispatchOrderFragment.class, MsgFragment.class, MeFragment.class), pages(manager));
        assertEquals(3, manager.mBottomBar.getBottomBarSize());
        View tab = manager.mBottomBar.getTab(0).getView();
        assertEquals(manager.getString(R.string.dispatch_order), ((TextView) tab.findViewById(R.id.tv_tab_title)).getText().toString());
        assertTrue(((android.widget.ImageView) tab.findViewById(R.id.iv_tab_icon)).getDrawable() != null);
        manager.finish();

        // The role is read when the home is created, so a new activity is built after the role
        // changes. The previous one is finished first.
        SpUtils.put("role", "MANAGER_SERVICE");
        HomeV2Activity both = home();
        assertEquals(List.of(TakeOrderHallListFragment.class, WorkFragment.class, DispatchOrderFragment.class, MsgFragment.class, MeFragment.class), pages(both));
        assertEquals(5, both.mBottomBar.getBottomBarSize());
        both.finish();

        SpUtils.put("role", "SERVICER");
        HomeV2Activity servicer = home();
        assertEquals(List.of(TakeOrderHallListFragment.class, WorkFragment.class, MsgFragment.class, MeFragment.class), pages(servicer));
        // The push event moves the pager to index 2. For SERVICER that is MsgFragment, the third
        // entry in the list above.
        EventBus.getDefault().post(new PushViewPagerEvent());
        assertEquals(2, ((ViewPager) servicer.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void meShowsTheWorkersCardAndCounts() throws Exception {
        loggedInAs("w1", "SERVICER");
        // The task must belong to w1. Its ARRIVE status makes the unfinished count 1.
        server.task("T20261201001").put("workerId", "w1");
        server.task("T20261201001").put("taskStatus", "ARRIVE");
        // The taken time is formatted from now so the task counts toward today's taken count.
        server.task("T20261201001").put("takenTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        HomeV2Activity home = home();
        // For SERVICER, index 3 is the Me page.
        home.mBottomBar.getTab(3).getView().performClick();
        RecyclerView cards = home.findViewById(R.id.rvCompanyCards);
        TextView unfinished = home.findViewById(R.id.tvUnfinishedCount);
        // The card and the unfinished count arrive asynchronously, so the test waits for both
        // before reading either.
        await(() -> cards.findViewHolderForAdapterPosition(0) != null && "1".contentEquals(unfinished.getText()));
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("张师傅", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("所属公司：城北救援", ((TextView) card.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tvTodayTakenCount)).getText().toString());
        home.findViewById(R.id.cl_setting).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }



    @Test
    public void changingThePasswordLogsOut() throws Exception {
        loggedInAs("w1", "SERVICER");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.verifyCodeLayout).performClick();
        GetVerificationCodeV2Activity code = open(GetVerificationCodeV2Activity.class, nextStarted());
        code.findViewById(R.id.tv_code).performClick();
        // The code button is disabled once the request is sent, so the server holds a code for
        // this phone from here on.
        await(() -> !code.findViewById(R.id.tv_code).isEnabled());
        ((EditText) code.findViewById(R.id.et_code)).setText(server.smsCode("13800000001"));
        code.findViewById(R.id.btn_commit).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PasswordModifyV2Activity modify = open(PasswordModifyV2Activity.class, nextStarted());
        ((EditText) modify.findViewById(R.id.et_vas_original_pwd)).setText("abc123");
        ((EditText) modify.findViewById(R.id.et_vas_new_pwd)).setText("xyz789");
        ((EditText) modify.findViewById(R.id.et_vas_new_pwd_again)).setText("xyz789");
        modify.findViewById(R.id.bt_vas_submit).performClick();
        await(() -> "xyz789".equals(server.worker("w1").getString("password")));
        // The loading dialog is skipped; the test waits for the next dialog that is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog) && ShadowDialog.getLatestDialog().isShowing());
        // Confirming that dialog logs out and opens login.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginV2VasActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Logging out leaves the stored token as the empty string.
        assertEquals("", LocalStore.getToken());
    }

    @Test
    public void deletingTheAccountRemovesItAndLogsOut() throws Exception {
        loggedInAs("w1", "SERVICER");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.logoutTipLayout).performClick();
        LogoutTipActivity tip = open(LogoutTipActivity.class, nextStarted());
        tip.findViewById(R.id.btn_commit).performClick();
        // The tip's confirmation popup is shown through the looper, so it must be idled before
        // popup() looks for it.
        ShadowLooper.idleMainLooper();
        popup(R.id.btn_right).performClick();
        LogoutActivity delete = open(LogoutActivity.class, nextStarted());
        delete.findViewById(R.id.tv_code).performClick();
        await(() -> !delete.findViewById(R.id.tv_code).isEnabled());
        ((EditText) delete.findViewById(R.id.et_code)).setText(server.smsCode("13800000001"));
        delete.findViewById(R.id.btn_commit).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginV2VasActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After deletion the server no longer knows the worker.
        assertEquals(null, server.worker("w1"));
        assertEquals("", LocalStore.getToken());
    }

    @Test
    public void loggingOutClearsTheTokenAndOpensLogin() throws Exception {
        loggedInAs("w1", "SERVICER");
        String token = LocalStore.getToken();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.logoutLayout).performClick();
        ShadowLooper.idleMainLooper();
        // The cast requires the logout confirmation to be an androidx AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginV2VasActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", LocalStore.getToken());
        // After logout the server answers a request with 401.
        assertEquals(401, ApiClient.getInstance().getApiService().getTaskDetail(new com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel()).blockingFirst().code);
    }

    @Test
    public void versionCheckOffersTheNewerVersion() throws Exception {
        loggedInAs("w1", "SERVICER");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View update = settings.findViewById(R.id.updateLayout);
        // The update row only turns visible once the version check has answered.
        await(() -> update.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.newVersionDot).getVisibility());
        update.performClick();
        // Showing the update dialog is a fragment transaction, which needs the looper idled before
        // the tag lookup.
        ShadowLooper.idleMainLooper();
        AppUpdateDialog dialog = (AppUpdateDialog) settings.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog");
        View view = dialog.getView();
        assertEquals("1.1.0", ((TextView) view.findViewById(R.id.tvVersion)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.tvContent)).getText().toString().contains("修复已知问题"));
    }
}
