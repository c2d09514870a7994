package library;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.open.hule.library.entity.AppUpdate;
import com.telrirex.vas.lib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offers a newer version: title, version name and notes. "Update now" downloads the package into
 * the app's download folder and opens the installer; "later" is hidden when the update is forced.
 */
public class AppUpdateDialog extends DialogFragment {
    private AppUpdate appUpdate;
    private ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void show(FragmentActivity activity, AppUpdate appUpdate) {
        this.appUpdate = appUpdate;
        show(activity.getSupportFragmentManager(), "AppUpdateDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // appUpdate is only set through show(activity, appUpdate) and is not saved, so a dialog
        // the system recreates has none and closes at once.
        if (appUpdate == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(appUpdate.getUpdateResourceId(), container, false);
        // Only the value 1 forces the update; a forced dialog cannot be closed by back or an
        // outside touch.
        boolean force = appUpdate.getForceUpdate() == 1;
        setCancelable(!force);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(appUpdate.getUpdateTitle());
        ((TextView) view.findViewById(R.id.tvVersion)).setText(appUpdate.getNewVersionCode());
        ((TextView) view.findViewById(R.id.tvContent)).setText(
                getString(appUpdate.getUpdateContentTitle()) + "\n" + appUpdate.getUpdateInfo());
        progressBar = view.findViewById(R.id.nbpProgress);
        View later = view.findViewById(R.id.btnUpdateLater);
        later.setVisibility(force ? View.GONE : View.VISIBLE);
        later.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnUpdateNow).setOnClickListener(v -> {
            // Disabled so a second tap cannot start a second download into the same file.
            v.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            // The application context stays usable on the download thread even if the activity
            // goes away.
            download(requireContext().getApplicationContext());
        });
        return view;
    }

    private void download(android.content.Context context) {
        String apkName = context.getPackageName() + ".apk";
        // The folder carries the file's name too: for package a.b the file is <external
        // files>/Download/a.b.apk/a.b.apk.
        File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + File.separator + apkName), apkName);
        new Thread(() -> {
            // execute() blocks, so it runs on its own thread; every view change goes back through
            // the main-thread handler.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(appUpdate.getNewVersionUrl()).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) throw new java.io.IOException("HTTP " + response.code());
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // An unknown length (-1) leaves the bar at 0. Example: 4,096 of 8,192
                        // bytes gives 50.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        handler.post(() -> progressBar.setProgress(percent));
                    }
                }
                // Posted only after the file stream is closed, so the installer reads the whole
                // file.
                handler.post(() -> install(context, apk));
            } catch (Exception e) {
                LogUtils.e("AppUpdateDialog", "download failed: " + e);
                handler.post(() -> {
                    ToastUtils.showToastFromResource(R.string.downloaderror);
                    // The dialog may already be dismissed or detached by the time the download
                    // fails.
                    if (isAdded()) dismissAllowingStateLoss();
                });
            }
        }).start();
    }

    private void install(android.content.Context context, File apk) {
        // The authority must match a FileProvider declared as <package>.fileprovider whose paths
        // cover this folder.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK because the context is the application, not an activity; the read grant lets
        // the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        if (isAdded()) dismissAllowingStateLoss();
    }
}
