/*
 * Receives the STS response, builds an OSS client from its data and installs it in OssUploader; an
 * error only shows its message.
 */
package library

import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.third.oss.model.OSSInfoModel

class OssInfoObserver : ReactiveObserver<BaseResponseV2Model<OSSInfoModel>>() {

    // 保存STS返回的相关信息
    override fun onNext(t: BaseResponseV2Model<OSSInfoModel>) {
        val client = OssUploader.createClient(t.data)
        OssUploader.setOssClient(client)
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        ToastUtils.show(e.message)
    }

    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
    }
}
