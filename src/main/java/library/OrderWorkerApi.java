package library;

import com.telrirex.vas.lib.base.model.BaseResponseModel;
import com.telrirex.vas.lib.base.model.DefaultRequestModel;
import com.telrirex.vas.lib.home.model.PushRegisterRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderAddressEditRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderArriveRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCancelOptionRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCancelRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCompleteRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCostRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderImageDeleteRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderImageListRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderInfoRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderListRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderOtherCostOptionRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderSaveOtherCostModel;
import com.telrirex.vas.lib.order.model.request.OrderTakeRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderAdsResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderAnnouncementResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderCancelOptionResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderCostResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderCustomerImagesResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderInfoResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderListResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderNewMaterialResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderOtherCostOptionModel;
import com.telrirex.vas.lib.order.model.response.OrderQrCodeResponseModel;
import com.telrirex.vas.lib.person.model.request.AvatarSaveRequestModel;
import com.telrirex.vas.lib.person.model.request.ChangePwdRequestModel;
import com.telrirex.vas.lib.person.model.request.CheckPinRequestModel;
import com.telrirex.vas.lib.person.model.response.AvatarSaveResponseModel;
import com.telrirex.vas.lib.person.model.response.PersonInfoResponseModel;

import io.reactivex.a;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Order worker related APIs.
 */
public interface OrderWorkerApi {

    /**
     * Every call here is a POST with a JSON body built by Retrofit, so even reads such as this
     * list need a request model. The returned stream emits the wrapped response; nothing is sent
     * until it is subscribed.
     */
    @POST("vas-web/app/order/list")
    a<BaseResponseModel<OrderListResponseModel>> getOrderList(@Body OrderListRequestModel orderListRequestModel);


    /**
     * Fetches one order's detail, returned inside the shared base response wrapper like every
     * other endpoint in this interface.
     */
    @POST("vas-web/app/order/detail")
    a<BaseResponseModel<OrderInfoResponseModel>> getOrderDetail(@Body OrderInfoRequestModel orderInfoRequestModel);


    /**
     * Get advertisement list.
     */
    @POST("vas-web/app/ad")
    a<BaseResponseModel<OrderAdsResponseModel>> getAds(@Body DefaultRequestModel defaultRequestModel);

    /**
     * Get announcement list.
     */
    @POST("vas-web/app/announcement")
    a<BaseResponseModel<OrderAnnouncementResponseModel>> getAnnouncements(@Body DefaultRequestModel defaultRequestModel);


    /**
     * Take a order.
     */
    @POST("vas-web/app/order/take")
    a<BaseResponseModel<Object>> takeOrder(@Body OrderTakeRequestModel orderTakeRequestModel);

    /**
     * Update order status to arrived
     */
    @POST("vas-web/app/order/arrive")
    a<BaseResponseModel<Object>> arriveOrder(@Body OrderArriveRequestModel orderArriveRequestModel);

    /**
     * Set start work status of order.
     */
    @POST("vas-web/app/order/startWork")
    a<BaseResponseModel<Object>> startWork(@Body OrderArriveRequestModel orderArriveRequestModel);

    /**
     * Set end work status of order
     */
    @POST("vas-web/app/order/endWork")
    a<BaseResponseModel<Object>> endWork(@Body OrderArriveRequestModel orderArriveRequestModel);


    /**
     * Cancel order
     */
    @POST("vas-web/app/order/cancel")
    a<BaseResponseModel<Object>> cancelOrder(@Body OrderCancelRequestModel orderCancelRequestModel);


    /**
     * Get customer images list of order
     */
    @POST("vas-web/app/order/customerImgs")
    a<BaseResponseModel<OrderCustomerImagesResponseModel>> getCustomerImages(@Body OrderImageListRequestModel orderInfoRequestModel);


    /**
     * Get new work info of order.
     */
    @POST("vas-web/app/order/newWorkInfo")
    a<BaseResponseModel<OrderNewMaterialResponseModel>> getNewWorkInfo(@Body OrderImageListRequestModel orderInfoRequestModel);


    /**
     * Delete a certain image from order
     */
    @POST("vas-web/app/order/detail/image/delete")
    a<BaseResponseModel<Object>> deleteOrderImage(@Body OrderImageDeleteRequestModel orderImageDeleteRequestModel);

    /**
     * Confirms payment for an order. It reuses the other-cost option request model as its body, so
     * any change to that model's fields also changes what this call sends.
     */
    @POST("vas-web/app/order/confirmPaid")
    a<BaseResponseModel<Object>> confirmPaid(@Body OrderOtherCostOptionRequestModel orderCancelOptionRequestModel);

    /**
     * Save other costs of order
     */
    @POST("vas-web/app/order/otherCost/save")
    a<BaseResponseModel<Object>> saveOtherCost(@Body OrderSaveOtherCostModel orderSaveOtherCostModel);


    /**
     * Query other fee options
     */
    @POST("vas-web/app/order/otherCost/option")
    a<BaseResponseModel<OrderOtherCostOptionModel>> getOtherCostOptions(@Body OrderOtherCostOptionRequestModel orderOtherCostOptionRequestModel);

    /**
     * Lists the other costs already saved on an order. It shares the request model and the
     * response type with getOtherCostOptions, so a parser change for one affects both.
     */
    @POST("vas-web/app/order/otherCost/list")
    a<BaseResponseModel<OrderOtherCostOptionModel>> listOtherCosts(@Body OrderOtherCostOptionRequestModel orderOtherCostOptionRequestModel);

    /**
     * Update order address
     */
    @POST("vas-web/app/order/update/address")
    a<BaseResponseModel<Object>> updateOrderAddress(@Body OrderAddressEditRequestModel request);
    /**
     * Query cancel options
     */
    @POST("vas-web/common/dict/query")
    a<BaseResponseModel<OrderCancelOptionResponseModel>> queryCancelOptions(@Body OrderCancelOptionRequestModel orderCancelOptionRequestModel);

    /**
     * Complete a order
     */
    @POST("vas-web/app/order/complete")
    a<BaseResponseModel<Object>> completeOrder(@Body OrderCompleteRequestModel orderCompleteRequestModel);

    /**
     * Get order cost info.
     */
    @POST("vas-web/app/order/cost")
    a<BaseResponseModel<OrderCostResponseModel>> getOrderCost(@Body OrderCostRequestModel orderCostRequestModel);


    /**
     * Get QrCode.
     */
    @POST("vas-web/app/order/cost/qrCode")
    a<BaseResponseModel<OrderQrCodeResponseModel>> getOrderQrCode(@Body OrderImageListRequestModel orderInfoRequestModel);

    /**
     * Get person info.
     */
    @POST("vas-web/app/worker/info")
    a<BaseResponseModel<PersonInfoResponseModel>> getPersonInfo(@Body DefaultRequestModel defaultRequestModel);


    /**
     * Logout
     */
    @POST("vas-web/app/worker/logout")
    a<BaseResponseModel<Object>> logout(@Body DefaultRequestModel defaultRequestModel);


    /**
     * Report push registration id of worker.
     */
    @POST("vas-web/app/registrationId/save")
    a<BaseResponseModel<Object>> savePushRegistrationId(@Body PushRegisterRequestModel defaultRequestModel);

    /**
     * Request verify code for changing password.
     */
    @POST("vas-web/app/worker/changePwd/phonePin/get")
    a<BaseResponseModel<Object>> requestChangePwdPin(@Body DefaultRequestModel defaultRequestModel);

    /**
     * Verify pin code for change password.
     */
    @POST("vas-web/app/worker/changePwd/phonePin/check")
    a<BaseResponseModel<Object>> checkChangePwdPin(@Body CheckPinRequestModel defaultRequestModel);

    /**
     * Change user password.
     */
    @POST("vas-web/app/worker/changePwd")
    a<BaseResponseModel<ChangePwdRequestModel>> changePassword(@Body ChangePwdRequestModel defaultRequestModel);


    /**
     * Save avatar of user.
     */
    @POST("vas-web/app/worker/avatar/save")
    a<BaseResponseModel<AvatarSaveResponseModel>> saveAvatar(@Body AvatarSaveRequestModel defaultRequestModel);
}
