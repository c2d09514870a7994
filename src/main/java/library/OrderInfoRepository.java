package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.order.model.request.OrderInfoRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderInfoResponseModel;

import io.reactivex.Observable;

/**
 * Requests of the first app version's order info: the order's detail.
 */
public class OrderInfoRepository extends BaseRepository {
    public Observable<BaseResponseModel<OrderInfoResponseModel>> getOrderInfo(OrderInfoRequestModel model) {
        // Same endpoint as OrderDetailRepository.getOrderInfo; the model is passed through
        // unchanged.
        return apiService.getOrderDetail(model);
    }
}
