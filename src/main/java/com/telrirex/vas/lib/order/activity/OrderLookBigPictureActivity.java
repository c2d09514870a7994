/*
 * Shows one order material image full-size in a zoomable view and lets the user delete it.
 * initData reads the order status and the image model from the intent. The status decides whether
 * the delete button shows, and the model supplies the URL to load. Deletion asks for confirmation
 * and then calls the view model. On success the deleted image model itself is posted on EventBus
 * and the screen closes.
 */
package com.telrirex.vas.lib.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseMVActivity;
import com.telrirex.vas.lib.order.model.request.OrderImageDeleteRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderMaterialImageModel;
import com.telrirex.vas.lib.order.viewmodel.OrderLookBigPictureViewModel;
import com.luck.picture.lib.photoview.PhotoView;

import library.AppConstants;
import library.GlideImageLoader;
import library.LogUtils;
import library.ToastUtils;
import androidx.lifecycle.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看大图
 */

public class OrderLookBigPictureActivity extends BaseMVActivity<OrderLookBigPictureViewModel> implements View.OnClickListener {
    PhotoView pictureView;
    TextView deleteView;
    String orderStatus;
    OrderMaterialImageModel materialImage;
    @Override
    protected void initParams() {
        setContentView(R.layout.activity_vas_look_big_picture);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pictureView =  findViewById(R.id.pv_vas_view);
        deleteView = findViewById(R.id.tv_vas_delete);
        findViewById(R.id.rl_vas_back).setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orderStatus =  getIntent().getStringExtra(AppConstants.ORDER_STATUS);
        // The delete button is hidden only for status "03"; any other value, including a missing
        // extra, shows it.
        deleteView.setVisibility("03".equals(orderStatus) ? View.GONE : View.VISIBLE);
        materialImage = (OrderMaterialImageModel) getIntent().getSerializableExtra(AppConstants.MATERIAL_IMAGE);
        // The image model must be present in the intent, since its URL is read immediately.
        new GlideImageLoader.Builder(this).setUrl(materialImage.imgUrl).setImageView(pictureView).build().loadImage();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.rl_vas_back){
            finish();
        }else if (vId == R.id.tv_vas_delete){//删除图片
            showDeleteDialog();
        }
    }
    private void showDeleteDialog(){
        // The positive button is labelled cancel and only dismisses; the negative button, labelled
        // sure, starts the deletion.
        new AlertDialog.Builder(this).setTitle(R.string.vas_tip).setMessage(R.string.vas_delete_image_tip)
                .setPositiveButton(R.string.vas_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(R.string.vas_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                deleteImage();
            }
        }).show();
    }

    private void deleteImage() {
        // The request identifies the image only by the model's id.
        OrderImageDeleteRequestModel requestModel = new OrderImageDeleteRequestModel(materialImage.id);
        viewModel.deleteOrderImage(requestModel).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean){
                    ToastUtils.show(R.string.vas_delete_success);
                    LogUtils.log("fmt","删除canAdd="+materialImage.canAdd);
                    // Posting the model object as the event lets subscribers see which image was
                    // deleted. On a false result nothing is posted and the screen stays open.
                    EventBus.getDefault().post(materialImage);
                    finish();
                }
            }
        });
    }

}
