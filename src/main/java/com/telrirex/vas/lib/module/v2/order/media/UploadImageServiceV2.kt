/*
 * Uploads captured photos and other media for an order, then records each upload on the server and
 * posts the updated PhotoItem on EventBus. A start command with one item puts it in a queue;
 * processQueue sends images as a multipart OkHttp request and sends other file types, plus their
 * frame file, to OSS. When either upload completes, submitMediaRecord saves the media record, and
 * UploadResultObserver sets uploadStatus to 3 on success or 2 on failure. A start command with a
 * list uploads its first two photos in parallel coroutines and saves them as one linked media
 * request. The PhotoItem is the shared state: each step writes ids, URLs, paths or status into it
 * before the next step reads them.
 */
package com.telrirex.vas.lib.module.v2.order.media

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.telrirex.core.BaseApplication
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.v3.ext.launchWithCatchDefaults
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.module.risksurvey.model.RiskSaveMediaReqListModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskSaveMediaReqModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskSaveMediaResModel
import com.telrirex.vas.lib.module.v2.order.model.FileUploadResModel
import io.reactivex.Observable
import kotlin.coroutines.CoroutineContext
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import library.ApiConfig
import library.AppConstants
import library.AudioPathConfig
import library.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import io.reactivex.disposables.Disposable
import library.DateUtils2
import library.EventBusHolder
import okhttp3.RequestBody as FileUploadBody
import library.ApiClient as HttpClientHolder
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.LocalPhotoCleaner
import library.LogUtils
import kotlinx.coroutines.MainScope
import okhttp3.MultipartBody
import library.OssUploader
import library.ReactiveObserver
import library.ApiClient as RetrofitManager
import io.reactivex.ObservableEmitter as RxEmitter
import library.ServiceResolver
import library.SpUtils
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import library.VasApiService
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.greenrobot.eventbus.EventBus

 /**
  * Acts as its own CoroutineScope by taking the context of the MainScope field, so
  * launchWithCatchDefaults in uploadMultiple launches in that scope.
  */
 class UploadImageServiceV2 : Service(), CoroutineScope {
    companion object {
        /**
         * Sends the item under the "photo" extra, which onStartCommand checks. If the service is
         * already running, each call reaches the same instance as a new start command.
         */
        fun startUploadSingle(context: Context, photoItem: PhotoItem) {
            val service = Intent(context, UploadImageServiceV2::class.java)
            service.putExtra("photo", photoItem)
            context.startService(service)
        }

        /**
         * This literal key has to equal K_KEY, because onStartCommand looks the list up through
         * K_KEY.
         */
        fun startUploadMulti(context: Context, photos: ArrayList<PhotoItem>) {
            val service = Intent(context, UploadImageServiceV2::class.java)
            service.putParcelableArrayListExtra("KEY_multi_photo", photos)
            context.startService(service)
        }
    }

    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so coroutines launched here begin
     * on the main thread unless they switch context.
     */
    private val scope = MainScope()

    private val selectedPhotos = ArrayList<PhotoItem>()
    /**
     * poll() returns null when the queue is empty, and processQueue treats that null as the signal
     * to stop.
     */
    private val uploadQueue = ConcurrentLinkedQueue<PhotoItem>()
    private val apiService: VasApiService = RetrofitManager.getInstance().getApiService()
    /**
     * processQueue returns without polling anything once this reaches 2.
     */
    private var activeUploads = 0

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * One intent may carry both extras, and then both paths run. The !! throws if a key is present
     * but its value is null. The value returned by super is Service's default sticky mode.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.hasExtra("photo")) {
            val item = intent.getParcelableExtra<PhotoItem>("photo")!!
            selectedPhotos.add(item)
            uploadQueue.offer(item)
            processQueue()
        }
        if (intent != null && intent.hasExtra(K_KEY)) {
            val items = intent.getParcelableArrayListExtra<PhotoItem>(K_KEY)!!
            uploadMultiple(items)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Each call polls at most one item, and each "photo" start command makes one call. Calling
     * stopSelf() when the queue is empty stops the service; a later startService creates it again.
     */
    private fun processQueue() {
        LogUtils.d("UploadImageService", "-----队列 size---------" + uploadQueue.size)
        if (activeUploads >= 2) return

        val item = uploadQueue.poll()
        if (item == null) {
            LogUtils.d("UploadImageService", "---------文件全部上传完成----------")
            stopSelf()
            return
        }
        // Any fileType other than exactly "image" goes to OSS, and that path needs both url and
        // frameUrl.
        if (item.fileType == "image") {
            uploadImage(item)
        } else {
            uploadFileToOss(item)
        }
    }

    /**
     * The upload URL is built from ApiConfig.baseUrl() plus a fixed path. The file is sent as the
     * form part "filecontent", which uploadMultiPhoto uses too.
     */
    private fun uploadImage(item: PhotoItem) {
        val url = ApiConfig.baseUrl() + "media/upload/178276c4-fa77-44e1-822d-39fa201abbc1/"
        val file = File(item.url)
        val fileName = file.name
        LogUtils.d("http2", "请求的url=$url")
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("filecontent", fileName, FileUploadBody.create(AppConstants.MEDIA_TYPE_FILE, file)).build()

        // The build() at the end of this chain throws its result away. Headers keep being added to
        // builder, and the request that is actually sent is built again after the token header is
        // added.
        val builder = Request.Builder()
        builder.url(url)
            .addHeader(AppConstants.EXTRA_HEADER_NAME, AppConstants.EXTRA_HEADER_VALUE)
            .addHeader(AppConstants.CLIENT_HEADER_NAME, AppConstants.CLIENT_HEADER_VALUE)
            .post(requestBody).build()
        // If the in-memory token is empty, it is read from SharedPreferences and cached back into
        // BaseApplication.token before the header is added.
        if (!TextUtils.isEmpty(BaseApplication.token)) {
            builder.addHeader(AppConstants.HEADER_TOKEN, BaseApplication.token)
        } else {
            BaseApplication.token = SpUtils.getString(AppConstants.SP_TOKEN, "")
            builder.addHeader(AppConstants.HEADER_TOKEN, BaseApplication.token)
        }
        val request = builder.build()

        // Observable.create wraps the blocking execute() so it runs on the io scheduler. The
        // emitter never calls onNext; it only completes or errors, so SingleUploadObserver acts in
        // onComplete and onError.
        val observable = Observable.create<PhotoItem> { emitter ->
            performHttpUpload(request, item, emitter)
        }
        observable.subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(SingleUploadObserver(item, this))
    }

    /**
     * Reads the body once with string(). For example, a 2xx reply with code 0 and a data object
     * holding the access URL and pic id writes both values into photoItem before completing.
     * submitMediaRecord later sends that pic id as fileId.
     */
    private fun performHttpUpload(request: Request, photoItem: PhotoItem, emitter: RxEmitter<PhotoItem>) {

        val okHttpClient = HttpClientHolder.getInstance().getOkHttpClient().newCall(request)
        val response = okHttpClient.execute()
        var responseBodyStr = ""
        if (response.body() != null) {
            responseBodyStr = response.body()!!.string()
        }

        LogUtils.d("http2", "文件上传响应的body=$responseBodyStr")
        if (response.isSuccessful && !TextUtils.isEmpty(responseBodyStr)) {
            val responseParseObj = JSON.parseObject(responseBodyStr)
            if (responseParseObj.getIntValue(AppConstants.JSON_CODE) == 0) {
                val bodyParseObj = responseParseObj.getJSONObject(AppConstants.JSON_DATA)
                val accessUrl = bodyParseObj.getString(AppConstants.JSON_ACCESS_URL)
                val picId = bodyParseObj.getString(AppConstants.JSON_PIC_ID)
                photoItem.accessUrl = accessUrl
                photoItem.picId = picId
                emitter.onComplete()
                return
            }
        }
        // A non-2xx status, an empty body or a nonzero code is reported through onError, so the
        // item is marked failed. An exception thrown by execute() reaches onError through
        // Observable.create.
        emitter.onError(IllegalStateException(response.message()))
    }

    /**
     * Only photos[0] and photos[1] are used, and any later items are ignored. On an exception,
     * only item1 is marked failed and shown in a toast.
     */
    private fun uploadMultiple(photos: ArrayList<PhotoItem>) {
        val item1 = photos[0]
        val item2 = photos[1]
        launchWithCatchDefaults({
            withContext(CoroutineDispatchers.background()) {
                savePair(item1, item2)
            }
        }, { _, e ->
            ToastUtils.show(e.message)
            item1.uploadStatus = 2
            markUploadFailed(item1)
        })
    }

    // Uploads both photos in parallel, then saves them together as one media request.
    private suspend fun CoroutineScope.savePair(item1: PhotoItem, item2: PhotoItem) {
        // Both uploads start before either is awaited, so they run at the same time. If one async
        // throws, the exception escapes withContext and reaches the error handler in
        // uploadMultiple.
        val deferred1 = async {
            uploadMultiPhoto(item1)
        }
        val deferred2 = async {
            uploadMultiPhoto(item2)
        }
        val response1 = deferred1.await()
        val response2 = deferred2.await()
        // The pair is saved only when both upload responses have code 0. Note that success here is
        // code 0, while saveMedia success below is code 200.
        if (response1 != null && response1.code == 0 && response2.code == 0) {
            LogUtils.d("UploadImageService", "${response1.data?.accessUrl}  ${response2.data?.accessUrl}")
            item1.picId = response1.data.picId
            item2.picId = response2.data.picId

            item1.accessUrl = response1.data.accessUrl
            item2.accessUrl = response2.data.accessUrl
            val saveMediaReqListModel = RiskSaveMediaReqListModel()
            addMediaEntry(item1, saveMediaReqListModel)
            addMediaEntry(item2, saveMediaReqListModel)
            // The second entry gets item2's virtualMarkTime and, as realPicFileId, item1's picId,
            // which links the pair. Index 1 is item2 because addMediaEntry appends it second.
            saveMediaReqListModel.medias.get(1).virtualMarkTime = item2.virtualMarkTime
            saveMediaReqListModel.medias.get(1).realPicFileId = item1.picId
            val response = apiService.saveMedia(saveMediaReqListModel)
            // Both local copies are removed on success, but only item1 gets status 3 and is posted
            // on EventBus.
            if (response != null && response.code == 200) {
                item1.uploadStatus = 3
                EventBus.getDefault().post(item1)
                LocalPhotoCleaner.remove(item1)
                LocalPhotoCleaner.remove(item2)
                saveVehiclePhotoFlag(item1)
            } else {
                markUploadFailed(item1)
            }

        } else {
            markUploadFailed(item1)
        }
    }


    /**
     * A suspend Retrofit call with the same "filecontent" part as uploadImage. The caller checks
     * the response code.
     */
    private suspend fun uploadMultiPhoto(item: PhotoItem): BaseResponseV2Model<FileUploadResModel> {
        val file = File(item.url)
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("filecontent", file.name, FileUploadBody.create(AppConstants.MEDIA_TYPE_FILE, file)).build()
        return apiService.uploadFile(requestBody)
    }


    /**
     * The extension is taken from the first dot of each path onward. For example, a url ending in
     * "clip.mp4" gives "vas/<yyyyMMdd>/<uuid>.mp4". The frame and the main file share one uuid and
     * one folder, so their paths differ only after the dot.
     */
    private fun uploadFileToOss(item: PhotoItem) {

        val midPath = "vas/" + DateUtils2.format(
            DateUtils2.now(),
            "yyyyMMdd"
        ) + File.separator
        val uuid = UUID.randomUUID().toString()
        val ossPath =
            midPath + uuid + item.url.substring(item.url.indexOf("."))
        item.ossPath = ossPath

        val framePath =
            midPath + uuid + item.frameUrl.substring(item.frameUrl.indexOf("."))
        item.framePath = framePath
        // The frame upload runs independently, and its failure is never reported. Only the main
        // file's observer goes on to submitMediaRecord.
        OssUploader.uploadFile(item.frameUrl, framePath).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread()).subscribe(FrameCleanupObserver(item))
        OssUploader.uploadFile(item.url, ossPath).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread()).subscribe(OssUploadObserver(item, this))
    }

    /**
     * Any value from onNext is cast to Number as progress, and a value of any other type throws
     * ClassCastException. On completion it deletes whatever item.framePath names, which is the OSS
     * frame path set in uploadFileToOss.
     */
    class FrameCleanupObserver(private val item: PhotoItem) : ReactiveObserver<Any>() {
        fun onProgress(i: Int) {}

        override fun onSubscribe(d: Disposable) {}
        override fun onNext(o: Any) {
            onProgress((o as Number).toInt())
        }

        override fun onError(e: Throwable) {}

        override fun onComplete() {
            if (!TextUtils.isEmpty(item.framePath)) {
                AudioPathConfig.delete(item.framePath)
            }
        }
    }

    /**
     * Handles the main OSS upload. An error does the same as markUploadFailed and also shows a
     * toast. Completion deletes by framePath and then saves the media record through the service.
     */
    class OssUploadObserver(private val item: PhotoItem, private val service: UploadImageServiceV2) : ReactiveObserver<Any>() {
        fun onProgress(i: Int) {}

        override fun onSubscribe(d: Disposable) {}
        override fun onNext(o: Any) {
            onProgress((o as Number).toInt())
        }

        override fun onError(e1: Throwable) {
            ToastUtils.show("上传失败" + e1.message)
            item.uploadStatus = 2
            LocalPhotoCleaner.save(item)
            EventBus.getDefault().post(item)
        }

        override fun onComplete() {
            if (!TextUtils.isEmpty(item.framePath)) {
                AudioPathConfig.delete(item.framePath)
            }
            service.submitMediaRecord(item)
        }
    }

    /**
     * onNext is empty because performHttpUpload only ever completes or errors, never emits.
     */
    class SingleUploadObserver(private val item: PhotoItem, private val service: UploadImageServiceV2) : ReactiveObserver<PhotoItem>() {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(photoItem: PhotoItem) {
        }

        override fun onError(e: Throwable) {
            ToastUtils.show("上传失败" + e.message)
            item.uploadStatus = 2
            LocalPhotoCleaner.save(item)
            EventBus.getDefault().post(item)
        }

        override fun onComplete() {
            service.submitMediaRecord(item)
        }
    }

    /**
     * Status 2 means failed. The item is kept in LocalPhotoCleaner and posted so EventBus
     * subscribers see the new status.
     */
    private fun markUploadFailed(item: PhotoItem) {
        item.uploadStatus = 2
        LocalPhotoCleaner.save(item)
        EventBus.getDefault().post(item)
    }

    /**
     * Builds the same entry fields as submitMediaRecord but without watermark fields or OSS paths.
     * It always sets fileId, and takes location from AppConstants.currentLocation at save time,
     * not at capture time.
     */
    private fun addMediaEntry(item: PhotoItem, body: RiskSaveMediaReqListModel) {
        val entry = RiskSaveMediaReqModel()
        entry.orderNo = item.orderNo
        entry.categoryCode = item.categoryCode
        entry.fileName = item.typeName
        entry.fileType = item.fileType
        entry.uploadFrom = item.uploadFrom
        entry.pictureType = item.parentPrimaryCode
        val location = AppConstants.currentLocation
        entry.takeLatitude = location.latitude
        entry.takeLongitude = location.longitude
        entry.takeLocaltion = location.address
        entry.albumNoMarkUpload = item.albumNoMarkUpload
        entry.fileId = item.picId
        body.medias.add(entry)
    }

    /**
     * A result counts as success only when the code is 200 and data has at least one element. Only
     * data[0] is read, which supplies the URL and mId for this item.
     */
    class UploadResultObserver(private val item: PhotoItem, private val service: UploadImageServiceV2) : ReactiveObserver<BaseResponseV3Model<RiskSaveMediaResModel>>() {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(result: BaseResponseV3Model<RiskSaveMediaResModel>) {
            if (200 == result.code && result.data != null && result.data.size > 0) {
                val media = result.data[0]
                item.uploadStatus = 3
                item.accessUrl = media.url
                item.mId = media.id
                EventBus.getDefault().post(item)
                LocalPhotoCleaner.remove(item)
                service.saveVehiclePhotoFlag(item)
            } else {
                item.uploadStatus = 2
                LocalPhotoCleaner.save(item)
                EventBus.getDefault().post(item)
                ToastUtils.show(result.message)
            }
        }

        override fun onError(e: Throwable) {
            item.uploadStatus = 2
            LocalPhotoCleaner.save(item)
            EventBus.getDefault().post(item)
            ToastUtils.show(e.message)
        }

        override fun onComplete() {}
    }

    /**
     * Matches either one fixed category code or one fixed type name. On a match, it posts true
     * through the service that ServiceResolver returns for the EventBusHolder key.
     */
    private fun saveVehiclePhotoFlag(item: PhotoItem) {
        if ("001010" == item.categoryCode || "车头对角45度整车照" == item.typeName) {
            val service = ServiceResolver.resolve(EventBusHolder.eventKey(), Boolean::class.java)
            service.post(true)
        }
    }

    /**
     * Images send the picId from performHttpUpload. Other types send ossPath and framePath from
     * uploadFileToOss. Watermark time and location are filled in only when picHasWaterMark is
     * false.
     */
    private fun submitMediaRecord(item: PhotoItem) {
        val body = RiskSaveMediaReqListModel()
        val mediaModel = RiskSaveMediaReqModel()
        mediaModel.orderNo = item.orderNo
        mediaModel.categoryCode = item.categoryCode
        mediaModel.fileName = item.typeName
        mediaModel.fileType = item.fileType
        mediaModel.uploadFrom = item.uploadFrom
        mediaModel.pictureType = item.parentPrimaryCode
        val location = AppConstants.currentLocation
        mediaModel.takeLatitude = location.latitude
        mediaModel.takeLongitude = location.longitude
        mediaModel.takeLocaltion = location.address
        mediaModel.albumNoMarkUpload = item.albumNoMarkUpload
        LogUtils.d("zdq", (!item.picHasWaterMark).toString() + "")
        if (!item.picHasWaterMark) {
            mediaModel.watermarkTime = location.watermarkTime
            mediaModel.watermarkLongitude = location.longitude
            mediaModel.watermarkLatitude = location.latitude
            mediaModel.watermarkAddress = location.address
        }
        LogUtils.d("zdq", "watermarkLongitude " + mediaModel.watermarkLongitude)
        if (item.fileType == "image") {
            mediaModel.fileId = item.picId
        } else {
            mediaModel.ossPath = item.ossPath
            mediaModel.framePath = item.framePath
        }
        body.medias.add(mediaModel)

        RetrofitManager.getInstance().getApiService().saveRiskMedia(body).subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(UploadResultObserver(item, this))
    }

    /**
     * Returns the MainScope context, so cancelling scope would also cancel coroutines started
     * through this service.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

}

/**
 * Shared key for the list extra, read by onStartCommand and matching the literal in
 * startUploadMulti.
 */
const val K_KEY = "KEY_multi_photo"
