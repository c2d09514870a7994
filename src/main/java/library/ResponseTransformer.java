package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.base.model.BaseResponseV2Model;
import com.telrirex.vas.lib.data.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps an answer {code, message, data}: code 200 passes the data on (nothing when it is
 * empty), any other code fails with an ApiException.
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<BaseResponseV2Model<T>, T> transform(Class<T> type) {
        // Code 200 with null data completes with no item, so subscribers see onComplete without
        // onNext. type only fixes T.
        return upstream -> upstream.flatMap(response -> response.code != 200
                ? Observable.<T>error(new ApiException(response.code, response.message))
                : response.data == null ? Observable.<T>empty() : Observable.just(response.data));
    }

    /** An answer of the first app version's API, checked and decoded by {@link ResponseTransformers}. */
    public static <T> ObservableTransformer<BaseResponseModel<T>, T> of(Class<T> type) {
        return ResponseTransformers.decryptingTransformer(type);
    }
}
