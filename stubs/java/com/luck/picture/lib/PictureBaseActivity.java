/*
 * Stand-in for PictureSelector v2's base screen (v2 is not served; the served v3 has no such
 * class): keeps the context and the picker's settings, closes the screen, and shows or dismisses a
 * please-wait dialog.
 */
package com.luck.picture.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;

public class PictureBaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected PictureSelectionConfig config;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        config = PictureSelectionConfig.getInstance();
        super.onCreate(savedInstanceState);
    }

    protected void showPleaseDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.show();
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void closeActivity() {
        dismissDialog();
        finish();
    }
}
