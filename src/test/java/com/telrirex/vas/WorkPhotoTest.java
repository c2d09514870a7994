package com.telrirex.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.camerax.model.PhotoItem;
import com.telrirex.vas.lib.camerax.model.ShowPhotoKind;
import com.telrirex.vas.lib.module.v2.order.activity.OrderDetailActivity;
import com.telrirex.vas.lib.module.v2.order.fragment.WorkCameraFragment;
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment;
import com.telrirex.vas.lib.module.v2.order.media.UploadImageServiceV2;
import com.telrirex.vas.lib.module.v2.order.model.DelMediaReqModel;
import com.telrirex.vas.lib.module.v2.order.viewmodel.WorkPhotoViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import androidx.lifecycle.ViewModelProvider;
import library.ApiClient;
import library.BundleKeys;

/** A work photo shot for a template slot is watermarked, uploaded and recorded on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the watermark measures its text
public class WorkPhotoTest extends AppTestBase {

    /** Opens the order's work photos and shoots one for the first slot; returns the shot in its slot. */
    private RecyclerView slot;

    private PhotoItem shootForFirstSlot() throws Exception {
        loggedInAs("w3", "SERVICER");
        server.task("T20261201003").fluentPut("workerId", "w3").fluentPut("taskStatus", "WORK_START").put("orderStatus", "PROCESSING");
        deviceAt(39.95, 116.35);
        homeStarted(); // the location service it starts records the map SDKs' consent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(BundleKeys.orderNoKey(), "O20261201003")
                .putExtra(BundleKeys.taskNoKey(), "T20261201003");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ViewPager pages = detail.findViewById(R.id.viewPager);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        pages.setCurrentItem(1);
        WorkPhotoFragment photos = fragment(detail, WorkPhotoFragment.class);
        RecyclerView kinds = photos.getView().findViewById(R.id.rv);
        await(() -> kinds.findViewHolderForAdapterPosition(1) != null);
        slot = kinds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv);
        await(() -> slot.findViewHolderForAdapterPosition(1) != null);
        slot.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_new_add).performClick();

        WorkCameraFragment camera = fragment(detail, WorkCameraFragment.class);
        camera.getView().findViewById(R.id.takePhoto_iv).performClick();
        List<ShowPhotoKind> shown = new ViewModelProvider(detail).get(WorkPhotoViewModel.class).getMShowTempleLiveData().getValue();
        await(() -> !shown.get(1).photoSecondKind.photoItems.isEmpty());
        return shown.get(1).photoSecondKind.photoItems.get(0);
    }


    @Test
    public void aShotIsWatermarkedUploadedAndRecorded() throws Exception {
        PhotoItem shot = shootForFirstSlot();
        assertEquals("SCENE_CAR", shot.categoryCode);
        runStarted(UploadImageServiceV2.class);
        await(() -> shot.uploadStatus == 3);

        JSONObject record = server.media("O20261201003").get(0);
        assertEquals("SCENE_CAR", record.getString("categoryCode"));
        assertEquals("39.950000, 116.350000", record.getString("watermarkAddress"));
        byte[] stored = server.object("media/file/" + record.getString("fileId"));
        assertNotNull(stored);
        Bitmap picture = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertTrue(picture.getWidth() > 0);
        assertEquals(record.getString("url"), shot.url);

        // a photo already deleted elsewhere: the server refuses, which shows, and it is not marked deleted
        DelMediaReqModel elsewhere = new DelMediaReqModel();
        elsewhere.orderNo = "O20261201003";
        elsewhere.mediaId = shot.mId;
        ApiClient.getInstance().getApiService().delMediaById(elsewhere).blockingFirst();
        ShadowLooper.idleMainLooper();
        int at = ((BaseQuickAdapter<?, ?>) slot.getAdapter()).getData().indexOf(shot);
        slot.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.delete_iv).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("删除"));
        assertEquals("删除失败文件不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shot.uploadStatus);
    }

    @Test
    public void aFailedUploadMarksTheShotFailed() throws Exception {
        PhotoItem shot = shootForFirstSlot();
        server.stop();
        runStarted(UploadImageServiceV2.class);
        await(() -> shot.uploadStatus == 2);
        assertTrue(library.LocalPhotoCleaner.queryLocalPhotos("O20261201003", "SCENE_CAR", false).stream().anyMatch(p -> p.uploadStatus == 2));
    }
}
