package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.base.model.DefaultRequestModel;
import com.telrirex.vas.lib.person.model.response.PersonInfoResponseModel;

import io.reactivex.Observable;

/**
 * Requests of the first app version's person center.
 */
public class PersonCenterRepository extends BaseRepository {
    /**
     * Both requests send the default model with no fields.
     */
    public Observable<BaseResponseModel<PersonInfoResponseModel>> getPersonInfo() {
        return apiService.getPersonInfo(new DefaultRequestModel());
    }

    /**
     * The same logout request as the password change one.
     */
    public Observable<BaseResponseModel<Object>> logout() {
        return apiService.logout(new DefaultRequestModel());
    }
}
