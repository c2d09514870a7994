package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.base.model.DefaultRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderAdsResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderAnnouncementResponseModel;
import com.telrirex.vas.lib.person.model.response.PersonInfoResponseModel;

import io.reactivex.Observable;

/**
 * Requests of the first app version's order page: ads, announcements, the worker.
 */
public class MyOrderRepository extends BaseRepository {
    public Observable<BaseResponseModel<OrderAdsResponseModel>> getAds() {
        // Every call builds a new DefaultRequestModel; these requests take nothing from the
        // caller.
        return apiService.getAds(new DefaultRequestModel());
    }

    public Observable<BaseResponseModel<OrderAnnouncementResponseModel>> getAnnouncement() {
        return apiService.getAnnouncements(new DefaultRequestModel());
    }

    /**
     * Same pattern as the other two requests: a new request model each time.
     */
    public Observable<BaseResponseModel<PersonInfoResponseModel>> getPersonInfo() {
        return apiService.getPersonInfo(new DefaultRequestModel());
    }
}
