/*
 * Permission utilities: a static opener for the app settings page, a static check of request
 * results that accepts partial media access, and a builder-configured helper that requests missing
 * permissions. The Builder writes activity, permissions, description and callback straight into
 * one helper instance, and request() reads them. setDefaults, setDescription and setCallback
 * therefore need to run before request().
 */
package library;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * 打开应用设置页面
     */
    public static void openAppSettingsForResult(Fragment fragment, int requestCode) {
        // Any exception, including one from a fragment with no activity, is printed and swallowed,
        // and the settings page then does not open.
        try {
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package",
                    fragment.getActivity().getPackageName(), null);
            intent.setData(uri);
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>检查权限是否获取成功，以第一个未授予的结果为准</p>
     */
    public static boolean allMediaPermissionsGranted(Context context, String[] permissions, int[] grantResults) {
        boolean result = false;
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // True only when targetSdk is 34 or higher and checkSelfPermission returns 0 for the user-selected visual
        // media permission.
        boolean isHasVisualMedia = targetSdkVersion >= 34 && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;

        // An empty result array gives false; otherwise the first non-granted entry decides.
        // Without partial visual access that entry gives false. With it, a denial of
        // READ_MEDIA_IMAGES or READ_MEDIA_VIDEO returns true at once, without checking later
        // entries. Example: permissions images and video with results -1 and 0 on targetSdk 34
        // give true with partial access and false without it.
        if (grantResults.length > 0) {
            result = true;
            int i = 0;

            while (true) {
                while (true) {
                    if (i >= grantResults.length) {
                        return result;
                    }

                    if (grantResults[i] != 0) {
                        if (!isHasVisualMedia) {
                            result = false;
                            return result;
                        }

                        if (!permissions[i].equals("android.permission.READ_MEDIA_IMAGES") && !permissions[i].equals("android.permission.READ_MEDIA_VIDEO")) {
                            result = false;
                            return result;
                        }

                        return result;
                    }
                    ++i;
                }
            }
        } else {
            return false;
        }
    }

    private Activity activity;
    private String[] permissions;
    private String description;
    private PermissionRequester.PermissionGrantListener callback;

    /**
     * Asks for the permissions not yet granted, telling why; the callback runs at once when all
     * are already granted. The system dialog's answer isn't handed to it.
     */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not already granted are collected. The loop throws if permissions
            // was never set through setDefaults.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onSuccess();
            return;
        }
        ToastUtils.show(description);
        // The description is toasted before the system request, and every request uses request
        // code 0.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
    }

    public static class Builder {
        /**
         * Each Builder owns one helper, so build() returns the same instance every time and later
         * setter calls still change it.
         */
        private final PermissionHelper helper = new PermissionHelper();

        public Builder(Activity activity) {
            helper.activity = activity;
        }

        /** Location, camera and storage. */
        public Builder setDefaults() {
            helper.permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            return this;
        }

        public Builder setDescription(String description) {
            helper.description = description;
            return this;
        }

        public Builder setCallback(PermissionRequester.PermissionGrantListener callback) {
            helper.callback = callback;
            return this;
        }

        public PermissionHelper build() {
            return helper;
        }
    }
}
