package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.order.model.request.OrderAddressEditRequestModel;

import io.reactivex.Observable;

/**
 * Requests of the first app version's route screen: the order's new address.
 */
public class OrderRouteRepository extends BaseRepository {
    public Observable<BaseResponseModel<Object>> editAddress(OrderAddressEditRequestModel model) {
        // Same request as OrderDetailRepository.editAddress; the model is sent as given.
        return apiService.updateOrderAddress(model);
    }
}
