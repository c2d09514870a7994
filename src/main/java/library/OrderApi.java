/*
 * Repository exposing two order endpoints as RxJava Observables. Each method passes its request
 * model straight to the inherited apiService and returns the call unchanged, with no caching,
 * threading or error mapping here.
 */
package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.order.model.request.OrderListRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderTakeRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderListResponseModel;

public class OrderApi extends BaseRepository {
    public io.reactivex.Observable<BaseResponseModel<OrderListResponseModel>> queryOrderList(
            OrderListRequestModel request) {
        return apiService.getOrderList(request);
    }

    public io.reactivex.Observable<BaseResponseModel<Object>> takeOrder(OrderTakeRequestModel reqeust) {
        return apiService.takeOrder(reqeust);
    }
}
