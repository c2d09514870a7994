/*
 * Holds one shared OSS client and bucket and uploads files through them as Rx streams of progress
 * values. fetchSts requests STS credentials on the io scheduler and hands the result to
 * OssInfoObserver, which calls createClient and then setOssClient. Until that finishes, uploadFile
 * emits only -1. Each upload is a resumable request whose progress callback emits percentages, and
 * disposing the stream cancels the running task.
 */
package library

import io.reactivex.ObservableEmitter as RxEmitter
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import io.reactivex.schedulers.Schedulers as IoSchedulers
import android.annotation.SuppressLint
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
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
    private var ossClient: OSSClient? = null
    /**
     * Set as a side effect of buildClient, so the bucket always comes from the last model a client
     * was built from, even before setOssClient installs that client.
     */
    private var bucketName: String? = null
    private val apiService: VasApiService = ApiClient.getInstance().apiService

    fun createClient(model: OSSInfoModel): OSSClient {
        return buildClient(model)
    }

    fun setOssClient(client: OSSClient) {
        ossClient = client
    }

    private fun buildClient(model: OSSInfoModel): OSSClient {
        /*
         * 移动端是不安全环境，不建议直接使用阿里云主账号ak，sk的方式。建议使用STS方式。
         */
        val credentialProvider =
            OSSStsTokenCredentialProvider(
                model.accessKeyId,
                model.accessKeySecret,
                model.securityToken
            )

        /**
         * 配置类如果不设置，会有默认配置。
         */
        val conf = ClientConfiguration()
        // Connection and socket timeouts are both 15,000 ms.
        conf.setConnectionTimeout(15 * 1000) // 连接超时
        conf.setSocketTimeout(15 * 1000) // socket超时
        conf.setMaxConcurrentRequest(5) // 最大并发请求数
        conf.setMaxErrorRetry(2) // 失败后最大重试次数
        conf.setHttpDnsEnable(true) // 使用HTTPDNS解析域名
        // The SDK's local log is capped at 500 MB (500 * 1024 * 1024 bytes).
        conf.setMaxLogSize(500L * 1024 * 1024) // 日志文件大小上限

        // 保存STS bucket
        bucketName = model.bucketName
        return OSSClient(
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
        // Credentials are requested for 36000 seconds, which is ten hours.
        reqModel.durationSeconds = "36000"

        apiService.getAliyunOssSts(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(OssInfoObserver())
    }

    fun uploadFile(filePath: String, objectKey: String): Observable<Int> {
        if (ossClient == null) {
            // With no client installed, the stream emits -1 once and completes without uploading.
            return Observable.just(-1)
        }

        val resumableUpload = ResumableUploadRequest(bucketName, objectKey, filePath)
        resumableUpload.setDeleteUploadOnCancelling(false)

        // Shares the task between the create block, which fills it, and doOnDispose, which cancels
        // it; it stays null until the upload has started.
        val upload = Ref.ObjectRef<OSSAsyncTask<ResumableUploadResult>?>()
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
        upload: Ref.ObjectRef<OSSAsyncTask<ResumableUploadResult>?>,
        e: RxEmitter<Int>
    ) {
        resumableUpload.setProgressCallback { request, currentSize, totalSize ->
            onUploadProgress(
                e,
                request as ResumableUploadRequest,
                currentSize,
                totalSize
            )
        }
        try {
            // Reading result blocks this io thread until the upload ends or throws, while the
            // progress callback keeps emitting; if the client is null, both calls yield null and
            // the stream completes at once.
            upload.element = ossClient?.asyncResumableUpload(resumableUpload, null)
            upload.element?.result
        } catch (clientException: Exception) {
            if (!e.isDisposed) {
                e.onError(clientException)
            }
        }
        // After an onError, the emitter has already terminated, so this completion is dropped.
        e.onComplete()
    }

    private fun onUploadProgress(
        e: RxEmitter<Int>,
        request: ResumableUploadRequest,
        currentSize: Long,
        totalSize: Long
    ) {
        // Multiplying before dividing in Long keeps precision: 300 of 1200 bytes gives 30000 /
        // 1200 = 25; a totalSize of 0 would throw ArithmeticException.
        val progress = (100 * currentSize / totalSize).toInt()
        e.onNext(progress)
    }

    private fun cancelTask(upload: Ref.ObjectRef<OSSAsyncTask<ResumableUploadResult>?>) {
        upload.element?.cancel()
    }
}
