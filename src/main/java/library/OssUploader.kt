package library

import android.annotation.SuppressLint
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.telrirex.vas.lib.module.risksurvey.model.StsReqModel
import com.telrirex.vas.lib.third.oss.model.OSSInfoModel
import io.reactivex.Observable
import kotlin.jvm.internal.Ref
import org.litepal.LitePalApplication

/**
 * 通过 Rx 上传文件到阿里云oss
 */
object OssUploader {
    private var ossClient: s21? = null
    private var bucketName: String? = null
    /**
     * Bound once when the object is first used.
     */
    private val apiService: VasApiService = ApiClient.getInstance().apiService

    fun createClient(model: OSSInfoModel): s21 {
        return buildClient(model)
    }

    fun setOssClient(client: s21) {
        ossClient = client
    }

    private fun buildClient(model: OSSInfoModel): s21 {
        /*
         * 移动端是不安全环境，不建议直接使用阿里云主账号ak，sk的方式。建议使用STS方式。
         */
        val credentialProvider =
            j31(
                model.accessKeyId,
                model.accessKeySecret,
                model.securityToken
            )

        /**
         * 配置类如果不设置，会有默认配置。
         */
        val conf = cn_2()
        conf.p(15 * 1000) // 连接超时
        conf.u(15 * 1000) // socket超时
        conf.r(5) // 最大并发请求数
        conf.s(2) // 失败后最大重试次数
        conf.q(true) // socket层传输数据的时候是否打开tcp的keepalive特性
        // Files larger than 500 MB (500 * 1024 * 1024 bytes) use resumable upload.
        conf.t(500L * 1024 * 1024) // 断点续传的大小

        // 保存STS bucket
        bucketName = model.bucketName
        return s21(
            LitePalApplication.getContext(),
            model.endpoint,
            credentialProvider
        )
    }

    /**
     * 负责上传图片的sts
     */
    @SuppressLint("CheckResult")
    fun fetchSts() {
        val reqModel = StsReqModel()
        reqModel.systemValEnum = "VAS"
        // Requests a 36000-second (10-hour) credential.
        reqModel.durationSeconds = "36000"

        apiService.getStsToken(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(OssInfoObserver())
    }

    fun uploadFile(filePath: String, objectKey: String): Observable<Int> {
        if (ossClient == null) {
            // Before fetchSts has succeeded there is no client; callers receive -1 in place of a
            // progress value.
            return Observable.just(-1)
        }

        val resumableUpload = ResumableUploadRequest(bucketName, objectKey, filePath)
        // Uploaded parts are kept when the task is cancelled.
        resumableUpload.setDeleteUploadOnCancelling(false)

        // Holds the task started on the worker thread so a disposal can cancel it.
        val upload = Ref.ObjectRef<r21<ResumableUploadResult>?>()
        return Observable.create<Int> { e ->
            doUpload(resumableUpload, upload, e)
        }
            // 取消订阅时取消上传任务
            .doOnDispose {
                cancelTask(upload)
            }
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
    }

    private fun doUpload(
        resumableUpload: ResumableUploadRequest,
        upload: Ref.ObjectRef<r21<ResumableUploadResult>?>,
        e: RxEmitter
    ) {
        resumableUpload.setProgressCallback { request, currentSize, totalSize ->
            onUploadProgress(
                e,
                request,
                currentSize,
                totalSize
            )
        }
        try {
            upload.element = ossClient?.a(resumableUpload, null)
            upload.element?.b()
        } catch (clientException: Exception) {
            if (!e.isDisposed) {
                e.onError(clientException)
            }
        }
        // Also runs after onError, where the emitter is already terminated and the call is
        // ignored.
        e.onComplete()
    }

    private fun onUploadProgress(
        e: RxEmitter,
        request: ResumableUploadRequest,
        currentSize: Long,
        totalSize: Long
    ) {
        // Multiplying before dividing keeps integer precision: 3 of 8 bytes gives 300 / 8 = 37. A
        // total of zero would throw.
        val progress = (100 * currentSize / totalSize).toInt()
        e.onNext(progress)
    }

    private fun cancelTask(upload: Ref.ObjectRef<r21<ResumableUploadResult>?>) {
        upload.element?.a()
    }
}
