package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.lifecycle.LiveData;

import com.telrirex.core.config.ConfigKeys;
import com.telrirex.vas.activity.ConfigBaseUrlActivity;
import com.telrirex.vas.lib.base.model.BaseResponseV2Model;
import com.telrirex.vas.lib.base.model.BaseResponseV4Model;
import com.telrirex.vas.lib.module.login.activity.LoginV2VasActivity;
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel;
import com.telrirex.vas.lib.module.v2.order.model.OrderListReqModel;
import com.telrirex.vas.lib.module.v2.order.model.OrderListResModel;
import com.telrirex.vas.lib.module.v2.order.model.OrderOperationReqModel;
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderListViewModel;
import com.telrirex.vas.lib.widget.ProtocolTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import library.ApiClient;
import library.AppContextProvider;
import library.LocalStore;
import library.UrlConfig;
import library.VasApiService;
import standin.StandInServer;

/** The server setting and the network layer: it points the app at the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest extends AppTestBase {

    @Test
    public void settingFromLoginScreenPointsRequestsAtTheServer() throws Exception {
        // Port 0 lets the system pick a free port, so the URL is always read back from
        // server.url().
        server = StandInServer.start(0);
        LoginV2VasActivity login = Robolectric.buildActivity(LoginV2VasActivity.class).setup().get();
        // Called as the login screen's click handler, with no view.
        login.changeBaseUrl(null);
        Intent next = shadowOf(login).getNextStartedActivity();
        ConfigBaseUrlActivity setting = Robolectric.buildActivity(ConfigBaseUrlActivity.class, next).setup().get();
        ((EditText) setting.findViewById(R.id.etConfigBaseUrl)).setText(server.url());
        setting.findViewById(R.id.btnAffirm).performClick();
        // Confirming closes the screen and stores the URL as base URL, risk API host and H5 base.
        assertTrue(setting.isFinishing());
        assertEquals(server.url(), LocalStore.getBaseUrl());
        assertEquals(server.url(), AppContextProvider.getConfiguration(ConfigKeys.RISK_API_HOST));
        assertEquals(server.url(), UrlConfig.getH5BaseUrl());
        // the login screen in place, opened before the setting, now reaches the new server
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((ProtocolTextView) login.findViewById(R.id.protocolBox)).setChecked(true);
        // The login screen built before the change must reach the new server without being
        // rebuilt.
        login.getVerificationCode(null);
        await(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        VasApiService api = ApiClient.getInstance().getApiService();
        // An empty login request; the token it returns is kept in the store and on BaseApplication
        // for the calls that follow.
        BaseResponseV2Model<?> login2 = api.loginByPassword(new com.telrirex.vas.lib.module.login.model.LoginPwdReqModel()).blockingFirst();
        LocalStore.setToken(((com.telrirex.vas.lib.person.model.response.LoginResultModel) login2.data).token);
        com.telrirex.core.BaseApplication.token = LocalStore.getToken();
        OrderListResModel hall = api.queryTaskList(new OrderListReqModel()).blockingFirst().data;
        // Two tasks are listed before one is taken.
        assertEquals(2, hall.total);
        OrderInfoModel first = hall.list.get(0);
        OrderOperationReqModel take = new OrderOperationReqModel();
        take.taskNo = first.taskNo;
        assertEquals(200, api.takeWork(take).blockingFirst().code);
        assertEquals("TAKE", server.task(first.taskNo).getString("taskStatus"));
        // Taking the same task again answers 500, and the hall then lists one task.
        BaseResponseV4Model again = api.takeWork(take).blockingFirst();
        assertEquals(500, again.code);
        assertEquals(1, api.queryTaskList(new OrderListReqModel()).blockingFirst().data.total);
    }

    @Test
    public void errorAnswerReachesTheCallersErrorPath() throws Exception {
        // No login: the server answers with a login-expired error.
        startServer();
        LiveData<OrderListResModel> list = new OrderListViewModel().queryOrderList(new OrderListReqModel());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The error path shows the toast and leaves the LiveData unset.
        assertEquals(null, list.getValue());
    }
}
