package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.person.model.request.AvatarSaveRequestModel;
import com.telrirex.vas.lib.person.model.response.AvatarSaveResponseModel;

import io.reactivex.Observable;

/**
 * Requests of the first app version's person info screen.
 */
public class PersonInfoRepository extends BaseRepository {
    /**
     * Saves the avatar the request describes. The answer's data holds the save result.
     */
    public Observable<BaseResponseModel<AvatarSaveResponseModel>> avatarSave(AvatarSaveRequestModel model) {
        return apiService.saveAvatar(model);
    }
}
