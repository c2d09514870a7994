package library;

import android.content.pm.PackageInfo;

/**
 * Name and version of the installed app.
 */
public class AppInfo {
    public static String getVersionName() {
        PackageInfo info = PhoneDialer.getPackageInfo();
        // An empty name and code 0 when the package info cannot be read.
        return info == null ? "" : info.versionName;
    }

    public static String versionName() {
        return getVersionName();
    }

    public static int versionCode() {
        PackageInfo info = PhoneDialer.getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName() {
        // Needs AppContextProvider.getInstance to have run. Before that the context is null and
        // this throws.
        return AppContextProvider.getContext().getPackageName();
    }

    public static String getAppName() {
        return AppContextProvider.getContext().getApplicationInfo()
                .loadLabel(AppContextProvider.getContext().getPackageManager()).toString();
    }
}
