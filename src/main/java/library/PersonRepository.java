/*
 * Exposes four account calls as RxJava Observables, each forwarding straight to the apiService
 * inherited from BaseRepository without transforming the result. The two fetch methods build a
 * fresh DefaultRequestModel on each call, so callers pass nothing.
 */
package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.base.model.DefaultRequestModel;
import com.telrirex.vas.lib.person.model.request.ChangePwdRequestModel;
import com.telrirex.vas.lib.person.model.request.CheckPinRequestModel;

public class PersonRepository extends BaseRepository {

    /**
     * The response payload is typed as the same ChangePwdRequestModel class that is sent.
     */
    public io.reactivex.Observable<BaseResponseModel<ChangePwdRequestModel>> changePassword(ChangePwdRequestModel model) {
        return apiService.changePassword(model);
    }

    public io.reactivex.Observable<BaseResponseModel<Object>> checkPin(CheckPinRequestModel model) {
        return apiService.checkPin(model);
    }

    public io.reactivex.Observable<BaseResponseModel<Object>> fetchSecurityStatus() {
        return apiService.fetchSecurityStatus(new DefaultRequestModel());
    }

    public io.reactivex.Observable<BaseResponseModel<Object>> fetchAccountInfo() {
        return apiService.fetchAccountInfo(new DefaultRequestModel());
    }
}
