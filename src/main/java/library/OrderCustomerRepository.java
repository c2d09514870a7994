package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.order.model.request.OrderImageListRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderCustomerImagesResponseModel;

import io.reactivex.Observable;

/**
 * Requests of the first app version's customer feedback page: the customer's photos of an order.
 */
public class OrderCustomerRepository extends BaseRepository {
    public Observable<BaseResponseModel<OrderCustomerImagesResponseModel>> getCustomerImages(OrderImageListRequestModel model) {
        // The caller's model is passed through unchanged; it decides which order is queried.
        return apiService.getCustomerImages(model);
    }
}
