package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;
import com.telrirex.vas.lib.module.v2.home.activity.RedPackActivity;
import com.telrirex.vas.lib.module.v2.order.activity.TakeOrderDetailActivity;
import com.telrirex.vas.lib.module.v2.order.fragment.PageWebViewFragment;
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment;
import com.telrirex.vas.lib.web.PageWebViewActivity;
import com.telrirex.vas.lib.web.webview.WebViewJavascriptBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;

import library.BundleKeys;

/**
 * The H5 pages come from the server setting, and a page's calls of the bridge are answered.
 * Robolectric's WebView runs no script, so the test makes the calls the page's buttons make.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WebTest extends AppTestBase {

    /** Calls the bridge as the page does and returns the script the app answers the page with. */
    private static String pageCalls(WebView web, String method, String data) {
        WebViewJavascriptBridge bridge = (WebViewJavascriptBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        bridge.callHandler("invokeNative", "{\"method\":\"" + method + "\",\"data\":" + data + "}", "cb_" + method);
        ShadowLooper.idleMainLooper();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void aPageKeepsAndReadsItsLocalCache() throws Exception {
        loggedInAs("w1", "SERVICER");
        HomeV2Activity home = Robolectric.buildActivity(HomeV2Activity.class).setup().get();
        home.mBottomBar.getTab(3).getView().performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.cl_my_account).performClick();
        PageWebViewActivity page = open(PageWebViewActivity.class, nextStarted());
        WebView web = page.findViewById(R.id.pageWeb);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "h5/#/myAccount"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("'setLocalCache'"));
        }

        assertTrue(pageCalls(web, "setLocalCache", "{\"key\":\"h5\",\"value\":\"v1\"}").startsWith("WebViewJavascriptBridge._handleResponse(\"cb_setLocalCache\""));
        String answer = pageCalls(web, "getLocalCache", "{\"key\":\"h5\"}");
        assertTrue(answer, answer.startsWith("WebViewJavascriptBridge._handleResponse(\"cb_getLocalCache\"") && answer.contains("v1"));

        // the token cookie is the app's pages' own: a page opened on another host doesn't get it
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token="));
        pageCalls(web, "openWebView", "{\"url\":\"http://other.example/news\",\"title\":\"新闻\"}");
        open(PageWebViewActivity.class, nextStarted());
        assertNull(CookieManager.getInstance().getCookie("http://other.example/news"));
    }

    @Test
    public void anOrderStepPageOpensTheWorkPhotosAndTheRedPacket() throws Exception {
        loggedInAs("w1", "SERVICER");
        server.task("T20261201001").fluentPut("workerId", "w1").fluentPut("taskStatus", "ARRIVE").put("orderStatus", "PROCESSING");
        deviceAt(39.9, 116.4);
        homeStarted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeOrderDetailActivity.class)
                .putExtra(BundleKeys.orderNoKey(), "O20261201001")
                .putExtra(BundleKeys.taskNoKey(), "T20261201001");
        TakeOrderDetailActivity detail = Robolectric.buildActivity(TakeOrderDetailActivity.class, intent).setup().get();
        WebView web = fragment(detail, PageWebViewFragment.class).getView().findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "h5/#/"));

        pageCalls(web, "jumpToNativePage", "{\"name\":\"taskExecutePage\",\"orderNo\":\"O20261201001\",\"taskNo\":\"T20261201001\",\"useTraceCar\":1}");
        fragment(detail, WorkPhotoFragment.class);

        pageCalls(web, "redPacketPopup", "{}");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        RedPackActivity pack = open(RedPackActivity.class, nextStarted());
        assertEquals("感谢您的优质服务", ((TextView) pack.findViewById(R.id.tv_reward_message)).getText().toString());
        assertEquals("8.88", ((TextView) pack.findViewById(R.id.tv_amount)).getText().toString());

        // a photo for the page: 拍照 asks for the camera
        pageCalls(web, "selectPicFromAlbum", "{\"maxCount\":1}");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertTrue(Arrays.asList(shadowOf(detail).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
    }
}
