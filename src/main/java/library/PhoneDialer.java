package library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the phone's dialer on a number; also reads this app's package info.
 */
public class PhoneDialer {
    public static void call(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("电话号码为空");
            return;
        }
        // ACTION_DIAL only fills in the number and places no call, so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // A context that isn't an Activity has no task to start in, so NEW_TASK is required.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("无法拨打电话");
        }
    }

    public static void dial(Context context, String phone) {
        call(context, phone);
    }

    public static PackageInfo getPackageInfo() {
        Context context = AppContextProvider.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Null if the package can't be found; callers must check.
            return null;
        }
    }
}
