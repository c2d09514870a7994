/*
 * Fetches update settings from a dictionary API as soon as it is constructed, then either shows an
 * update dialog or deletes a stored download path when the installed app is already current. The
 * constructor calls requestVersionInfo. Its main-thread callback parses the JSON into versionModel
 * and then calls checkVersion. The Handler shares versionModel, apkFile and progressDialog, and
 * reacts to install and download-failure messages. Installing finishes the ActivityStack and then
 * opens the package installer with a file or FileProvider Uri, depending on the Android version.
 */
package library;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.telrirex.vas.lib.base.model.BaseResponseV3Model;
import com.telrirex.vas.lib.module.v2.home.model.VersionUpdateResModel;
import com.telrirex.vas.lib.module.v2.order.model.DictReqModel;
import com.telrirex.vas.model.UpdateVersionModel;
import com.google.gson.Gson;
import com.open.hule.library.entity.AppUpdate;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class AppUpdateChecker {
    private AppCompatActivity activity;
    /**
     * Sent as the only code in the query; the first key-value entry of the response must hold the
     * update JSON for it.
     */
    private String configKey = "APP_FORCE_UPDATE_ANDROID";
    /**
     * Stays null until a response is parsed; checkVersion does nothing while it is null.
     */
    private UpdateVersionModel versionModel;
    private final int MSG_INSTALL = 0;
    private final int MSG_NOTIFY = 1;
    private File apkFile;
    private Boolean showToast;
    /**
     * The no-argument constructor ties messages to the Looper of the thread that builds the
     * checker. On a download failure with force equal to 1, it calls checkVersion again, which
     * re-opens the update dialog because the installed version is still older.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INSTALL:
                    progressDialog.dismiss();
                    installApk();
                    break;
                case MSG_NOTIFY:
                    progressDialog.dismiss();
                    if (versionModel.force == 1) {
                        ToastUtils.showToastMessage(activity.getString(R.string.downloaderror));
                        checkVersion();
                    } else {
                        ToastUtils.showToastFromResource(R.string.downloaderror);
                    }
                    break;
            }
        }
    };
    private ProgressDialog progressDialog;


    /**
     * The show flag only controls the already-latest toast; the network request starts straight
     * from the constructor.
     */
    public AppUpdateChecker(AppCompatActivity activity, Boolean show) {
        this.activity = activity;
        showToast = show;
        requestVersionInfo();
    }

    private void showUpdateDialog() {
        AppUpdate appUpdate = new AppUpdate.Builder()
                .v(versionModel.downloadUrl)
                .u(versionModel.versionName)
                .y(R.drawable.ic_info)
                .z(R.string.upgrade_title)
                .w(R.string.upgrade_now)
                .x(versionModel.versionDesc)
                .t(false)
                .s(versionModel.force)
                .r();
        new UpdateLauncher().startUpdate(activity, appUpdate);
    }

    private void requestVersionInfo() {
        DictReqModel model = new DictReqModel();
        model.codes = new ArrayList<>();
        model.codes.add(configKey);
        ApiClient.getInstance().getApiService().queryDict(model).subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread()).subscribe(new ReactiveObserver<BaseResponseV3Model<VersionUpdateResModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponseV3Model<VersionUpdateResModel> model) {
                // A non-200 code, empty data or an empty value leaves versionModel unset and ends
                // the flow; onError does nothing either.
                if (model.code == 200) {
                    if (model.data != null && model.data.size() > 0) {
                        VersionUpdateResModel.KvsModel kvsModel = model.data.get(0).kvs.get(0);
                        if (kvsModel != null && kvsModel.value.length() > 0) {
                            Gson gson = new Gson();
                            versionModel = gson.fromJson(kvsModel.value, UpdateVersionModel.class);

                            checkVersion();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Returns 0 when the package lookup fails, so any positive remote versionCode then counts as
     * newer.
     */
    private long getVersionCode() {
        long versionCode;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return versionCode;
    }

    private void checkVersion() {
        long versionCode = getVersionCode();
        if (versionModel != null) {
            // Example: installed 12 and remote 13 shows the dialog; installed 13 or higher deletes
            // the stored download path instead.
            if (versionCode >= versionModel.versionCode) {
                if (showToast) {
                    ToastUtils.showToastMessage("当前版本已是最新版本！");
                }
                File apkFile = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS
                        + File.separator + activity.getPackageName()
                        + ".apk");
                // requireNonNull turns a null from getExternalFilesDir into a NullPointerException
                // rather than passing it on.
                deleteRecursively(Objects.requireNonNull(apkFile));
            } else {
                showUpdateDialog();
            }
        }
    }

    private void installApk() {
        ActivityStack.getInstance().finishAll();
        // From Android 7.0, plain file Uris cannot be shared with another app, so those versions
        // take the FileProvider path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            installApkAboveO();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installApkWithProvider();
        } else {
            //Android7.0以前
            Uri uri = Uri.fromFile(apkFile);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    private void installApkWithProvider() {
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        Uri apkUri;
        // The authority must match a FileProvider declared as packageName plus ".fileprovider", or
        // getUriForFile throws.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            apkUri = FileProvider.getUriForFile(AppContextProvider.getContext(),
                    AppContextProvider.getContext().getPackageName() + ".fileprovider", apkFile);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        // Lets the installer read the content Uri; without it, the installer cannot open the APK.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(apkUri, activity.getContentResolver().getType(apkUri));
        activity.startActivity(install);
    }

    private void installApkAboveO() {
        installApkWithProvider();
    }

    /**
     * Deletes children before their directory because File.delete fails on a non-empty directory;
     * a null from listFiles skips the children.
     */
    private void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
        }
        file.delete();
    }
}
