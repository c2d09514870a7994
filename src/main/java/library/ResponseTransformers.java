/*
 * Builds an RxJava transformer that turns each response model into its decoded data bean. In
 * order, each model passes a status-code check, a signature check, decryption and Gson parsing
 * into the given Type. Failing either check ends the stream with ApiException. The work is
 * subscribed on the io scheduler, and results are delivered on the Android main thread.
 */
package library;

import android.text.TextUtils;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.data.http.exception.ApiException;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ResponseTransformers {

    /**
     * 解密的转换器
     */
    public static <DataBean> ObservableTransformer<BaseResponseModel<DataBean>,DataBean> decryptingTransformer(final Type type){
        return new ObservableTransformer<BaseResponseModel<DataBean>,DataBean>() {
            @Override
            public ObservableSource<DataBean> apply(Observable<BaseResponseModel<DataBean>> responseObservable)  {
                return responseObservable.flatMap(new Function<BaseResponseModel<DataBean>, ObservableSource<DataBean>>() {
                    @Override
                    public ObservableSource<DataBean> apply(BaseResponseModel<DataBean> model) throws Exception {
                        // A nonzero code stops here with the server's code and message, before any
                        // signature or decryption work.
                        if (model.code != 0){
                            return Observable.error(new ApiException(model.code, model.message));
                        }
                        //校验签名
                        String sign = model.sign;
                        String data = model.data;
                        // The signed text is plain concatenation with no separators: id "r1", time
                        // "100" and data "abc" give "r1100abc", so the order must match the one
                        // used for signing.
                        boolean checked = HashUtils.verifySign(model.responseId + model.responseTime + data,sign);
                        if (!checked){
                            return Observable.error(new ApiException(AppContextProvider.getContext().getString(R.string.vas_sign_no_same)));
                        }
                        //解密
                        String target = CryptoUtils.decrypt(data);
                        if (TextUtils.isEmpty(target)){
                            // An empty result completes this inner source without a value, so that
                            // model adds nothing downstream and raises no error.
                            return Observable.empty();
                        }
                        LogUtils.d("fmt","解密后的数据="+target);
                        //转成响应内容
                        DataBean dataBean = GsonProvider.getInstance().getGson().fromJson(target,type);
                        // The bean is also stored on the model, so anyone holding the model object
                        // sees the parsed result.
                        model.dataBean = dataBean;
                        return Observable.just(dataBean);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
