/*
 * A full-screen pager previews a list of LocalMedia passed in the launching intent, starting at a
 * given index and titled with a "current/total" count. onCreate reads the extras and builds the
 * adapter through setupPager, and a page-change listener keeps currentPosition and the title in
 * step. The activity registers with the default RxBus on create and unregisters on destroy; while
 * registered, event 2770 closes it after a short delay. A selection handed to onResult is posted
 * back as event 2771, and crop results arriving in onActivityResult are forwarded as this
 * activity's own result before it finishes.
 */
package com.telrirex.core.image.preview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telrirex.core.R;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.yalantis.ucrop.UCropMulti;
import com.yalantis.ucrop.model.CutInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import library.ToastUtils;

public class PicturePreviewActivity extends PictureBaseActivity implements PreviewPagerAdapter.PreviewCallback {
    /**
     * Filled with a 1-based page number and the list size; for example index 2 of 5 items shows
     * "3/5".
     */
    private static String PAGE_COUNT_FORMAT = "%d/%d";
    /**
     * Zero-based index of the page shown, seeded from the "position" extra and updated on every
     * page selection.
     */
    private int currentPosition;
    private PreviewViewPager viewPager;
    /**
     * Replaced in onCreate by the list from the "previewSelectList" extra; the title and the
     * adapter both read that list.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private TextView titleView;
    /**
     * Created in onCreate and cleared in onDestroy, where its pending callbacks are removed so the
     * delayed close cannot run after destruction.
     */
    private Handler handler;

    /**
     * setCurrentItem must follow setAdapter, because the pager has no pages to jump to until an
     * adapter is attached.
     */
    private void setupPager() {
        titleView.setText(String.format(PAGE_COUNT_FORMAT, currentPosition + 1, mediaList.size()));
        // The activity is passed as the PreviewCallback, whose onResult and onActivityBackPressed
        // are implemented below.
        PreviewPagerAdapter pagerAdapter = new PreviewPagerAdapter(mediaList, this, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity obj) {
        // Only event 2770 closes this screen. The 150 ms delay lets dismissDialog() take effect before
        // onBackPressed runs.
        if (obj.what == 2770) {
            dismissDialog();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 150);
        }
    }


    /**
     * Routes the callback into the same close path as the system back key.
     */
    @Override
    public void onActivityBackPressed() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded; any other code except 96 is ignored and the
        // activity stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // single crop result
                case 69:
                    if (data != null) {
                        // With a null intent no result is set, but the activity still finishes.
                        setResult(RESULT_OK, data);
                    }
                    finish();
                    break;
                // multi crop result
                case 609:
                    // The list is returned under the same extra key uCrop uses for its output
                    // list, so the caller can read it the usual way.
                    List<CutInfo> selectList = UCropMulti.getOutput(data);
                    setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUriList", (Serializable) selectList));
                    finish();
                    break;
            }
        } else if (resultCode == 96) {
            // crop error
            Throwable throwable = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            ToastUtils.show(throwable.getMessage());
        }
    }

    /**
     * The back key, the adapter callback, event 2770 and onResult all end here, in closeActivity
     * from the base class.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this and the full-screen
        // flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview);
        // The isRegistered check keeps the subscriber from being registered twice.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        handler = new Handler();
        viewPager = (PreviewViewPager) findViewById(R.id.preview_pager);
        titleView = (TextView) findViewById(R.id.picture_title);

        currentPosition = getIntent().getIntExtra("position", 0);
        boolean hideTitle = getIntent().getBooleanExtra("isHideTitle", false);
        // "isHideTitle" defaults to false, so the title shows unless the caller asks to hide it.
        titleView.setVisibility(hideTitle ? View.GONE : View.VISIBLE);

        mediaList = (List<LocalMedia>) getIntent().getSerializableExtra("previewSelectList");
        setupPager();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PicturePreviewActivity.this.currentPosition = position;
                titleView.setText(String.format(PAGE_COUNT_FORMAT, currentPosition + 1, mediaList.size()));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops eventBus from being delivered to a destroyed activity.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(PicturePreviewActivity.this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Override
    public void onResult(List<LocalMedia> mediaList) {
        // The selection is broadcast as event 2771. Then, unless the pictures are to be
        // compressed, the screen closes; otherwise it shows the please-wait dialog.
        RxBus.getDefault().post(new EventEntity(2771, mediaList));
        // config is inherited from the base class.
        if (!config.isCompress) {
            onBackPressed();
        } else {
            showPleaseDialog();
        }
    }
}
