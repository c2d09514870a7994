package library;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

public class PermissionHelper {
    /**
     * 打开应用设置页面
     */
    public static void openAppSettingsForResult(Fragment fragment, int requestCode) {
        // If the fragment has no activity, or no screen handles the intent, the exception is only
        // printed and no result arrives.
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
        // Empty grantResults gives false. permissions is indexed alongside grantResults, so it
        // must be at least as long.
        boolean result = false;
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // True only when targetSdk is 34 or higher and checkSelfPermission returns 0 for the user-selected visual
        // media permission.
        boolean isHasVisualMedia = targetSdkVersion >= 34 && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;

        if (grantResults.length > 0) {
            result = true;
            int i = 0;

            while (true) {
                while (true) {
                    if (i >= grantResults.length) {
                        return result;
                    }

                    // The first nonzero result decides. With isHasVisualMedia, a denied
                    // READ_MEDIA_IMAGES or READ_MEDIA_VIDEO returns true without checking later
                    // entries.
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
}
