package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.king.zxing.util.CodeUtils;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;
import com.telrirex.vas.lib.module.v2.order.activity.CheckQrcodeActivity;
import com.telrirex.vas.lib.module.v2.order.activity.CheckQrcodeFirstActivity;
import com.telrirex.vas.lib.module.v2.order.activity.ScanQRCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.CameraScene;

/** A right's QR code shown to the hall's scanner is written off at the worker's store; an unknown code is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the scanner reads the picture's pixels
public class ScanTest extends AppTestBase {

    /** The hall's scan button, with the camera pointed at a QR code of the text. */
    private ScanQRCodeActivity scanFromHall(String code) throws Exception {
        loggedInAs("w1", "SERVICER");
        deviceAt(39.92, 116.45);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeV2Activity home = homeStarted();
        home.findViewById(R.id.ivMenu).performClick();
        // Set before the scanner opens, so every frame it reads holds a 400-pixel code of the
        // text.
        CameraScene.show(CodeUtils.createQRCode(code, 400));
        return open(ScanQRCodeActivity.class, nextStarted());
    }

    @After
    public void nothingBeforeTheCamera() {
        // Clears the camera picture so a later test does not scan this one's code.
        CameraScene.show(null);
    }

    @Test
    public void aScannedRightIsWrittenOffAtTheStore() throws Exception {
        scanFromHall("WO8800001");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CheckQrcodeFirstActivity first = open(CheckQrcodeFirstActivity.class, nextStarted());
        // The button may not exist yet, and its text fills in only once the right is loaded.
        await(() -> first.findViewById(R.id.btn_confirm) != null && ((TextView) first.findViewById(R.id.btn_confirm)).getText().length() > 0);
        first.findViewById(R.id.btn_confirm).performClick();
        open(CheckQrcodeActivity.class, nextStarted());
        // one store of the worker's company serves the right: its confirmation opens at once
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && popup(R.id.btn_right) != null && popup(R.id.btn_right).isShown());
        // With one store of the worker's company serving the right, the confirmation pops up
        // without a store choice.
        popup(R.id.btn_right).performClick();
        // The write-off creates a task at store S1011 for the worker.
        await(() -> server.rightByCode("WO8800001").getBooleanValue("writtenOff"));
        JSONObject order = server.task(server.rightByCode("WO8800001").getString("taskNo"));
        assertEquals("S1011", order.getString("storeCode"));
        assertEquals("w1", order.getString("workerId"));
    }

    @Test
    public void anUnknownCodeIsRefused() throws Exception {
        scanFromHall("WO0000000");
        // A refused code shows a toast and opens no screen.
        await(() -> "核销码无效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(nextStarted());
    }
}
