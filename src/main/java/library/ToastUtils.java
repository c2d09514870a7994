/*
 * Shows messages as toasts, centered with zero offset by default. Every public entry point ends in
 * showCustomToast, and the resource-ID variants first resolve the string through
 * AppContextProvider's context. Empty or null messages are dropped without showing anything.
 */
package library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void showToastFromResource(int resourceId) {
        // getString throws Resources.NotFoundException for an unknown ID before any toast is
        // built.
        showCenteredToast(AppContextProvider.getContext(), AppContextProvider.getContext().getString(resourceId), Toast.LENGTH_SHORT);
    }

    @SuppressLint("ShowToast")
    public static void showCustomToast(Context context, String message, int gravity, int xOffset, int yOffset, int duration) {
        Toast toast;
        if (TextUtils.isEmpty(message))return;
        // Created as LENGTH_SHORT, but setDuration below replaces that with the caller's duration.
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // The setGravity call that follows replaces this one, so the toast keeps the caller's
        // gravity and offsets.
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        toast.show();
    }

    public static void showToastMessage(String message) {
        showCenteredToast(AppContextProvider.getContext(), message, Toast.LENGTH_SHORT);
    }

    public static void showCenteredToast(Context context, String message, int duration) {
        showCustomToast(context, message, Gravity.CENTER, 0, 0, duration);
    }

    public static void show(String message) {
        showToastMessage(message);
    }

    public static void show(int resourceId) {
        showToastFromResource(resourceId);
    }

    public static void showText(String message) {
        showToastMessage(message);
    }

    public static void showToast(String message) {
        showToastMessage(message);
    }

    public static void showToast(int resourceId) {
        showToastFromResource(resourceId);
    }

    public static void showRes(int resourceId) {
        showToastFromResource(resourceId);
    }

    public static void showShort(String message) {
        showToastMessage(message);
    }

    public static void showMessage(String message) {
        showToastMessage(message);
    }
}
