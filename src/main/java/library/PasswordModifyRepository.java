package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.base.model.DefaultRequestModel;
import com.telrirex.vas.lib.person.model.request.ChangePwdRequestModel;
import com.telrirex.vas.lib.person.model.request.CheckPinRequestModel;

import io.reactivex.Observable;

/**
 * Requests of the first app version's password change: the phone code, its check, the change, the logout.
 */
public class PasswordModifyRepository extends BaseRepository {
    /**
     * The raw cast gives all four requests one answer type. The data's real class is not checked,
     * so don't read it as a specific type.
     */
    @SuppressWarnings("unchecked")
    public Observable<BaseResponseModel<Object>> changePwd(ChangePwdRequestModel model) {
        return (Observable) apiService.changePassword(model);
    }

    public Observable<BaseResponseModel<Object>> checkPhonePin(CheckPinRequestModel model) {
        return apiService.checkChangePwdPin(model);
    }

    public Observable<BaseResponseModel<Object>> getPhonePin() {
        // The code request carries only the default model, with no fields of its own.
        return apiService.requestChangePwdPin(new DefaultRequestModel());
    }

    public Observable<BaseResponseModel<Object>> logout() {
        return apiService.logout(new DefaultRequestModel());
    }
}
