package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.camerax.v2.CameraxFragmentV2;
import com.telrirex.vas.lib.module.risksurvey.activity.PicGetActivity;
import com.telrirex.vas.lib.module.risksurvey.activity.RiskDetailActivity;
import com.telrirex.vas.lib.module.risksurvey.fragment.PhotoDetailFragment;
import com.telrirex.vas.lib.module.risksurvey.viewmodel.RiskStatusViewModel;
import com.telrirex.vas.lib.module.v2.order.activity.MyOrderActivity;
import com.telrirex.vas.lib.module.v2.order.media.UploadImageServiceV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import library.LoadingDialog;
import library.RiskMaterialUploadFragment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A risk survey order's material photo is taken, uploaded and recorded; its steps reach the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the watermark measures its text
public class RiskSurveyTest extends AppTestBase {


    @Test
    public void aMaterialPhotoIsUploadedAndRecorded() throws Exception {
        loggedInAs("w2", "SERVICER");
        deviceAt(39.91, 116.66);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        homeStarted(); // the location service it starts records the map SDKs' consent
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        RiskDetailActivity detail = open(RiskDetailActivity.class, nextStarted());
        await(() -> "点击完成订单预约".contentEquals(((TextView) detail.findViewById(R.id.slideLockView)).getText()));
        // a chosen appointment reloads the detail: the loading shows until the new detail is in
        new ViewModelProvider(detail).get(RiskStatusViewModel.class).getAppointmentTime().setValue("2026-12-20 10:00");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        fragment(detail, RiskMaterialUploadFragment.class).getView().findViewById(R.id.bt_vas_material_upload).performClick();

        PicGetActivity pictures = open(PicGetActivity.class, nextStarted());
        PhotoDetailFragment photos = fragment(pictures, PhotoDetailFragment.class);
        RecyclerView kinds = photos.getView().findViewById(R.id.recyclerView);
        await(() -> kinds.findViewHolderForAdapterPosition(1) != null);
        RecyclerView slot = kinds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv);
        await(() -> slot.findViewHolderForAdapterPosition(1) != null);
        slot.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_new_add).performClick();
        ShadowAlertDialog choice = shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog());
        choice.clickOnItem(0); // 拍照

        CameraxFragmentV2 camera = fragment(pictures, CameraxFragmentV2.class);
        camera.getView().findViewById(R.id.takePhoto_iv).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(s -> UploadImageServiceV2.class.getName().equals(s.getComponent().getClassName())));
        runStarted(UploadImageServiceV2.class);
        await(() -> !server.media("O20261210001").isEmpty());
        JSONObject record = server.media("O20261210001").get(0);
        assertEquals("SCENE_CAR", record.getString("categoryCode"));
        assertNotNull(server.object("media/file/" + record.getString("fileId")));
    }
}
