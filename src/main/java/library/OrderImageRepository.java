/*
 * Its one method passes the image-delete request model to the inherited api's deleteOrderImage and
 * returns that Observable unchanged.
 */
package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.order.model.request.OrderImageDeleteRequestModel;

public class OrderImageRepository extends BaseRepository {
    public io.reactivex.Observable<BaseResponseModel<Object>> deleteOrderImage(OrderImageDeleteRequestModel deleteRequestModel) {
        return api.deleteOrderImage(deleteRequestModel);
    }
}
