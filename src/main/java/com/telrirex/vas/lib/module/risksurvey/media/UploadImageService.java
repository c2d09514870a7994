/*
 * Uploads media files handed to this started service, then registers each upload with the backend.
 * onStartCommand queues each PhotoItem and calls processNext, which lets at most two uploadPhoto
 * calls run at once. Each finished or failed upload frees its slot and calls processNext again,
 * and the service stops itself once the queue is empty and no upload is active. uploadPhoto sends
 * the file (and, for videos, a frame image) to OSS under a fresh path, and saveMedia then posts
 * the record to the API. Results are reported by setting uploadStatus and posting the same
 * PhotoItem on the default EventBus. Service callbacks and every observed RxJava callback run on
 * the main thread, so activeUploads is changed only there.
 */
package com.telrirex.vas.lib.module.risksurvey.media;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.telrirex.vas.lib.base.model.BaseResponseV3Model;
import com.telrirex.vas.lib.camerax.model.PhotoItem;
import com.telrirex.vas.lib.module.risksurvey.model.RiskSaveMediaReqListModel;
import com.telrirex.vas.lib.module.risksurvey.model.RiskSaveMediaReqModel;
import com.telrirex.vas.lib.module.risksurvey.model.RiskSaveMediaResModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import library.DateUtils2;
import io.reactivex.schedulers.Schedulers;
import library.LocalPhotoCleaner;
import library.LogUtils;
import library.OssUploader;
import library.AudioPathConfig;
import library.ReactiveObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import library.ToastUtils;
import io.reactivex.disposables.Disposable;
import library.ApiClient;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class UploadImageService extends Service {

    /**
     * Collects every photo delivered to onStartCommand, in arrival order, separately from the
     * queue that gets drained.
     */
    private final ArrayList<PhotoItem> addedPhotos = new ArrayList<>();

    /**
     * Photos waiting for an upload slot; processNext polls from the head, so uploads start in
     * arrival order.
     */
    private final ConcurrentLinkedQueue<PhotoItem> uploadQueue = new ConcurrentLinkedQueue<>();
    /**
     * Number of main-file uploads in flight, held between 0 and 2 by processNext. It is
     * incremented before uploadPhoto starts and decremented in that upload's onComplete or
     * onError; save calls are not counted.
     */
    private int activeUploads = 0;


    /**
     * Builds a one-item save request from the photo's OSS paths and metadata and sends it after
     * the file upload has finished. A returned record sets status 3 and an error sets status 2.
     */
    private void saveMedia(final PhotoItem photo) {
        RiskSaveMediaReqListModel listModel = new RiskSaveMediaReqListModel();
        RiskSaveMediaReqModel reqModel = new RiskSaveMediaReqModel();

        reqModel.orderNo = photo.orderNo;
        reqModel.categoryCode = photo.categoryCode;
        // The request's fileName comes from photo.typeName, not from the local file name.
        reqModel.fileName = photo.typeName;
        reqModel.ossPath = photo.ossPath;
        reqModel.fileType = photo.fileType;
        reqModel.framePath = photo.framePath;
        reqModel.uploadFrom = "android";

        listModel.medias.add(reqModel);

        // The network call runs on the io scheduler and its callbacks on the main thread, so the
        // PhotoItem changes and EventBus posts below happen there.
        ApiClient.getInstance().getService()
                .saveRiskMedia(listModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReactiveObserver<BaseResponseV3Model<RiskSaveMediaResModel>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseV3Model<RiskSaveMediaResModel> riskSaveMediaResModel) {

                        List<RiskSaveMediaResModel> models = riskSaveMediaResModel.data;
                        // Only the first returned record is used; when data is null or empty the
                        // photo is neither updated nor posted.
                        if (models != null && models.size() > 0) {
                            RiskSaveMediaResModel model = riskSaveMediaResModel.data.get(0);
                            photo.uploadStatus = 3;
                            photo.accessUrl = model.url;
                            photo.frameUrl = model.frameUrl;
                            // ossPath is overwritten with the server's value, replacing the path
                            // generated in uploadPhoto.
                            photo.ossPath = model.ossPath;
                            photo.mId = model.id;

                            EventBus.getDefault().post(photo);
                            LocalPhotoCleaner.onUploaded(photo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed save sets status 2, the same value a failed file upload sets in
                        // uploadPhoto.
                        photo.uploadStatus = 2;
                        LocalPhotoCleaner.onUploadFailed(photo);
                        EventBus.getDefault().post(photo);
                        ToastUtils.show(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Starts the next queued upload if fewer than two are running. Example: with three photos
     * queued and two uploads active, the call returns at once; when one finishes, activeUploads
     * drops to 1 and the next call polls the third photo.
     */
    private void processNext() {
        LogUtils.log("UploadImageService", "-----队列 size---------" + uploadQueue.size());
        if (activeUploads >= 2) {
            return;
        }

        PhotoItem photo = uploadQueue.poll();
        if (photo == null) {
            LogUtils.log("UploadImageService", "---------文件全部上传完成----------");
            // An empty queue alone does not stop the service: while uploads are still active, the
            // last one to finish calls processNext again and stops it then.
            if (activeUploads == 0) {
                stopSelf();
            }
            return;
        }

        activeUploads++;
        uploadPhoto(photo);
    }

    /**
     * Gives the file a new OSS path: "vas/", then DateUtils2.now() formatted as yyyyMMdd, then a
     * random UUID, keeping the local extension. For example, a local url ending in .mp4 becomes
     * vas/<yyyyMMdd>/<uuid>.mp4.
     */
    private void uploadPhoto(PhotoItem photo) {
        String ossRequestDir = "vas/" + DateUtils2.format(DateUtils2.now(), "yyyyMMdd") + File.separator;
        String uuid = UUID.randomUUID().toString();
        // photo.url must contain a dot: otherwise lastIndexOf returns -1 and substring(-1) throws.
        // fileType must also be non-null for the equals checks below.
        String chatLogPath =
                ossRequestDir + uuid + photo.url.substring(photo.url.lastIndexOf("."));
        photo.ossPath = chatLogPath;
        String frameSavepath = null;
        // For videos, the frame image gets the same UUID with its own extension. framePath is set
        // before either upload starts, so saveMedia can send it.
        if (photo.fileType.equals("video")) {
            frameSavepath =
                    ossRequestDir + uuid + photo.frameUrl.substring(photo.frameUrl.lastIndexOf("."));
            photo.framePath = frameSavepath;

        }

        if (photo.fileType.equals("video")) {
            // The frame upload runs alongside the main upload and is not counted in activeUploads.
            // Its onError is empty, so a frame failure leaves uploadStatus unchanged.
            OssUploader.INSTANCE.uploadFile(photo.frameUrl, frameSavepath)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReactiveObserver<Integer>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer o) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                            if (!TextUtils.isEmpty(photo.framePath)) {
                                AudioPathConfig.delete(photo.framePath);
                            }
                        }
                    });
        }


        // Only this stream's completion or error releases the slot, so the queue advances without
        // waiting on the frame upload.
        OssUploader.INSTANCE.uploadFile(photo.url, chatLogPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReactiveObserver<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer o) {
                    }


                    @Override
                    public void onComplete() {
                        if (!TextUtils.isEmpty(photo.framePath)) {
                            AudioPathConfig.delete(photo.framePath);
                        }

                        // saveMedia only starts an asynchronous request, so the slot is freed and
                        // the next upload can begin while the save is still pending.
                        saveMedia(photo);

                        activeUploads--;
                        processNext();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On upload failure the save call is skipped and the photo gets status 2.
                        // The slot is still released, so one failure does not halt the rest of the
                        // queue.
                        ToastUtils.show("上传失败" + e.getMessage());
                        photo.uploadStatus = 2;
                        LocalPhotoCleaner.onUploadFailed(photo);
                        EventBus.getDefault().post(photo);

                        activeUploads--;
                        processNext();
                    }
                });
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("photo")) {
            PhotoItem photo = intent.getParcelableExtra("photo");
            addedPhotos.add(photo);

            uploadQueue.offer(photo);
            processNext();

        }
        return super.onStartCommand(intent, flags, startId);
    }
}
