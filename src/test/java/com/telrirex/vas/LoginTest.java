package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.login.activity.LoginV2VasActivity;
import com.telrirex.vas.lib.module.login.view.CompanyWindow;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;
import com.telrirex.vas.lib.person.activity.SetPasswordActivity;
import com.telrirex.vas.lib.widget.ProtocolTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import library.LocalStore;
import library.SpUtils;

/** The login screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    private LoginV2VasActivity login;

    /**
     * Every test starts at the login screen with the phone filled and the protocol box checked.
     * Each test only varies the rest.
     */
    @Before
    public void openLogin() throws Exception {
        startServer();
        login = Robolectric.buildActivity(LoginV2VasActivity.class).setup().get();
        text(R.id.et_phone, "13800000001");
        ((ProtocolTextView) login.findViewById(R.id.protocolBox)).setChecked(true);
    }

    private void text(int id, String value) {
        ((EditText) login.findViewById(id)).setText(value);
    }

    /**
     * getNextStartedActivity consumes the intent, so each call returns the next start, or null
     * when none is left.
     */
    private String nextScreen() {
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * go2PwdLoginUI switches the screen to password mode before the password is typed.
     */
    private void loginWithPassword() {
        login.go2PwdLoginUI(null);
        text(R.id.et_pwd, "abc123");
        login.login(null);
    }

    @Test
    public void passwordLoginWithOneCompanySwitchesToItAndOpensHome() throws Exception {
        loginWithPassword();
        await(() -> login.isFinishing());
        assertEquals(HomeV2Activity.class.getName(), nextScreen());
        // The token the server returns ends with the worker id.
        assertTrue(LocalStore.getToken().endsWith("-w1"));
        assertEquals("13800000001", SpUtils.getString("username", ""));
        assertEquals("SERVICER", SpUtils.getString("role", ""));
        assertEquals("101", SpUtils.getString("companyId", ""));
        assertEquals("101", server.worker("w1").getString("currentCompany"));
    }

    @Test
    public void smsCodeLoginWithoutCompanyOpensHome() throws Exception {
        // loginAs chooses which worker the server answers the next login for.
        server.loginAs("w2");
        TextView getCode = login.findViewById(R.id.tv_get_verification_code);
        login.getVerificationCode(getCode);
        await(() -> !getCode.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The countdown text starts at 60 seconds.
        assertTrue(getCode.getText().toString().startsWith("60"));
        text(R.id.et_code, "123456");
        login.login(null);
        await(() -> login.isFinishing());
        assertEquals(HomeV2Activity.class.getName(), nextScreen());
        assertTrue(LocalStore.getToken().endsWith("-w2"));
        assertEquals("", SpUtils.getString("companyId", ""));
    }

    @Test
    public void noticeInTheAnswerIsShownBeforeHome() throws Exception {
        server.loginAs("w4");
        loginWithPassword();
        // The notice holds back the home screen until its positive button is pressed.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的密码已超过90天未修改，请及时修改", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertNull(nextScreen());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(HomeV2Activity.class.getName(), nextScreen());
        assertEquals("MANAGER", SpUtils.getString("role", ""));
    }

    @Test
    public void severalCompaniesAreChosenInTheCompanyWindow() throws Exception {
        server.loginAs("w3");
        loginWithPassword();
        // companyWindow is a private field read by reflection. Renaming it breaks this test.
        await(() -> ReflectionHelpers.getField(login, "companyWindow") != null);
        CompanyWindow window = ReflectionHelpers.getField(login, "companyWindow");
        RecyclerView list = window.findViewById(R.id.rv);
        // The test waits until row 1 is bound so it can be clicked below.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Pressing OK with no company chosen only shows a toast and leaves the window open.
        window.findViewById(R.id.tv_ok).performClick();
        assertEquals("请先选择公司", ShadowToast.getTextOfLatestToast());
        // Choosing row 1 switches to company 102. That company's role becomes the stored role.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        window.findViewById(R.id.tv_ok).performClick();
        await(() -> login.isFinishing());
        assertEquals(HomeV2Activity.class.getName(), nextScreen());
        assertEquals("102", server.worker("w3").getString("currentCompany"));
        assertEquals("MANAGER_SERVICE", SpUtils.getString("role", ""));
    }

    @Test
    public void code2520OpensSetPassword() throws Exception {
        server.loginAs("w5");
        loginWithPassword();
        // String.valueOf handles a null toast text while the test waits.
        await(() -> "首次登录请设置密码".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", next.getStringExtra(SetPasswordActivity.PHONE));
        // Being sent to set a password stores no token.
        assertEquals("", LocalStore.getToken());
        SetPasswordActivity setPassword = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        assertEquals("13800000001", ((EditText) setPassword.findViewById(R.id.et_phone)).getText().toString());
    }

    /**
     * The checks run in order: code mode reports the missing code, password mode the missing
     * password, and an emptied phone the phone tip.
     */
    @Test
    public void emptyFieldsShowTheirTipsAndSendNothing() {
        login.login(null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_code_error_tip).getVisibility());
        login.go2PwdLoginUI(null);
        login.login(null);
        TextView pwdTip = login.findViewById(R.id.tv_pwd_error_tip);
        assertEquals(View.VISIBLE, pwdTip.getVisibility());
        assertEquals("请输入密码", pwdTip.getText().toString());
        text(R.id.et_phone, "");
        login.login(null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_phone_error_tip).getVisibility());
        assertNull(nextScreen());
        assertFalse(login.isFinishing());
        assertEquals("", LocalStore.getToken());
    }
}
