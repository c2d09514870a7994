package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.home.model.PushRegisterRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCostRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderCostResponseModel;

import io.reactivex.Observable;

/**
 * Requests of the first app version's home screen.
 */
public class HomeRepository extends BaseRepository {
    /**
     * Each call hands back the service Observable as it is; threading and errors are left to the
     * subscriber.
     */
    public Observable<BaseResponseModel<OrderCostResponseModel>> getOrderCost(OrderCostRequestModel model) {
        return apiService.getOrderCost(model);
    }

    public Observable<BaseResponseModel<Object>> savePushRegisterId(PushRegisterRequestModel model) {
        return apiService.savePushRegistrationId(model);
    }
}
