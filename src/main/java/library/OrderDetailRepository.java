package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.data.db.AppDataBase;
import com.telrirex.vas.lib.data.db.model.OrderUploadImageLocalModel;
import com.telrirex.vas.lib.order.model.request.OrderAddressEditRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderArriveRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCancelOptionRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCancelRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCompleteRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderImageListRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderInfoRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderOtherCostOptionRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderSaveOtherCostModel;
import com.telrirex.vas.lib.order.model.request.OrderTakeRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderCancelOptionResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderInfoResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderOtherCostOptionModel;
import com.telrirex.vas.lib.order.model.response.OrderQrCodeResponseModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * Requests of the first app version's order detail: the order, its steps, costs and payment, and
 * the images of the order that failed to upload.
 */
public class OrderDetailRepository extends BaseRepository {
    public Observable<BaseResponseModel<OrderInfoResponseModel>> getOrderInfo(OrderInfoRequestModel model) {
        return apiService.getOrderDetail(model);
    }

    public Observable<BaseResponseModel<OrderQrCodeResponseModel>> getOrderCostQrCode(OrderImageListRequestModel model) {
        return apiService.getOrderQrCode(model);
    }

    public Observable<BaseResponseModel<Object>> takeOrder(OrderTakeRequestModel model) {
        return apiService.takeOrder(model);
    }

    /**
     * arrive, startWork and endWork send the same OrderArriveRequestModel type to three different
     * endpoints, unchanged.
     */
    public Observable<BaseResponseModel<Object>> arrive(OrderArriveRequestModel model) {
        return apiService.arriveOrder(model);
    }

    public Observable<BaseResponseModel<Object>> startWork(OrderArriveRequestModel model) {
        return apiService.startWork(model);
    }

    public Observable<BaseResponseModel<Object>> endWork(OrderArriveRequestModel model) {
        return apiService.endWork(model);
    }

    public Observable<BaseResponseModel<Object>> completeOrder(OrderCompleteRequestModel model) {
        return apiService.completeOrder(model);
    }

    public Observable<BaseResponseModel<Object>> cancelOrder(OrderCancelRequestModel model) {
        return apiService.cancelOrder(model);
    }

    public Observable<BaseResponseModel<OrderCancelOptionResponseModel>> getOrderCancelOption(OrderCancelOptionRequestModel model) {
        return apiService.queryCancelOptions(model);
    }

    public Observable<BaseResponseModel<OrderOtherCostOptionModel>> getOrderOtherCostOption(OrderOtherCostOptionRequestModel model) {
        return apiService.getOtherCostOptions(model);
    }

    /**
     * Same request and response types as getOrderOtherCostOption, but this one calls
     * listOtherCosts.
     */
    public Observable<BaseResponseModel<OrderOtherCostOptionModel>> getOrderSaveOtherCostList(OrderOtherCostOptionRequestModel model) {
        return apiService.listOtherCosts(model);
    }

    /**
     * Confirming payment reuses OrderOtherCostOptionRequestModel as its request.
     */
    public Observable<BaseResponseModel<Object>> confirmPaid(OrderOtherCostOptionRequestModel model) {
        return apiService.confirmPaid(model);
    }

    public Observable<BaseResponseModel<Object>> editAddress(OrderAddressEditRequestModel model) {
        return apiService.updateOrderAddress(model);
    }

    public Observable<BaseResponseModel<Object>> saveOtherCost(OrderSaveOtherCostModel model) {
        return apiService.saveOtherCost(model);
    }

    /**
     * Read when subscribed: the task's images whose upload status is null or anything other than
     * UPLOADING.
     */
    public Observable<List<OrderUploadImageLocalModel>> getUploadFailImages(int taskId) {
        return dao().getUploadFailImages(taskId);
    }

    /**
     * Deletes by the model's uid alone. There is no Observable; the row is gone by the time the
     * call returns.
     */
    public void deleteLocalImage(OrderUploadImageLocalModel model) {
        dao().delete(model);
    }

    /**
     * The DAO is looked up again on every call through AppContextProvider's context, so no
     * caller's Context is held here.
     */
    private static OrderUploadImageDao dao() {
        return AppDataBase.getInstance(AppContextProvider.getContext()).getOrderUploadImageDao();
    }
}
