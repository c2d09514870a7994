package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.data.db.AppDataBase;
import com.telrirex.vas.lib.data.db.model.OrderUploadImageLocalModel;
import com.telrirex.vas.lib.order.model.request.OrderImageListRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderNewMaterialResponseModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * Requests of the first app version's material page: the order's photo groups, and its images
 * kept on the device.
 */
public class OrderMaterialRepository extends BaseRepository {
    public Observable<BaseResponseModel<OrderNewMaterialResponseModel>> getWorkInfo(OrderImageListRequestModel model) {
        return apiService.getNewWorkInfo(model);
    }

    public Observable<List<OrderUploadImageLocalModel>> getLocalImages(int taskId) {
        // Every stored image of the task, whatever its upload status, sorted by uid and read when
        // subscribed. This includes the UPLOADING ones that getUploadFailImages leaves out.
        return AppDataBase.getInstance(AppContextProvider.getContext()).getOrderUploadImageDao().getImages(taskId);
    }
}
