/*
 * Declares a Retrofit service whose methods each send one request model as the body of an HTTP
 * POST to a path under vas-web/ and return an RxJava Observable of BaseResponseModel wrapping a
 * typed payload, or Object where the payload is left untyped. Retrofit builds the implementation,
 * so the Retrofit instance needs an RxJava 2 call adapter and a body converter registered, and its
 * base URL must end in a slash because these paths are relative. The request is made when the
 * Observable is subscribed, and HTTP errors and network failures arrive through onError. Several
 * calls share a request model type, such as the arrive, start-work and end-work calls.
 */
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

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Order worker related APIs.
 */
public interface OrderWorkerApi {

    /**
     * Fetches the order list: the OrderListRequestModel is written as the request body, and the
     * reply is parsed into BaseResponseModel<OrderListResponseModel>. Each subscription sends a
     * new POST, so a caller that subscribes twice, for example once to refresh and once to
     * display, makes two requests.
     */
    @POST("vas-web/app/order/list")
    Observable<BaseResponseModel<OrderListResponseModel>> getOrderList(@Body OrderListRequestModel orderListRequestModel);


    /**
     * Fetches one order's details by posting an OrderInfoRequestModel; its payload type
     * OrderInfoResponseModel differs from the list call's, so detail and list replies are parsed
     * by separate models. A non-2xx status is delivered through onError rather than as a
     * BaseResponseModel, so callers must handle both the error path and the contents of the
     * envelope.
     */
    @POST("vas-web/app/order/detail")
    Observable<BaseResponseModel<OrderInfoResponseModel>> getOrderDetail(@Body OrderInfoRequestModel orderInfoRequestModel);


    /**
     * Get advertisement list.
     */
    @POST("vas-web/app/ad")
    Observable<BaseResponseModel<OrderAdsResponseModel>> getAds(@Body DefaultRequestModel defaultRequestModel);

    /**
     * Get announcement list.
     */
    @POST("vas-web/app/announcement")
    Observable<BaseResponseModel<OrderAnnouncementResponseModel>> getAnnouncements(@Body DefaultRequestModel defaultRequestModel);


    /**
     * Take a order.
     */
    @POST("vas-web/app/order/take")
    Observable<BaseResponseModel<Object>> takeOrder(@Body OrderTakeRequestModel orderTakeRequestModel);

    /**
     * Update order status to arrived
     */
    @POST("vas-web/app/order/arrive")
    Observable<BaseResponseModel<Object>> arriveOrder(@Body OrderArriveRequestModel orderArriveRequestModel);

    /**
     * Set start work status of order.
     */
    @POST("vas-web/app/order/startWork")
    Observable<BaseResponseModel<Object>> startWork(@Body OrderArriveRequestModel orderArriveRequestModel);

    /**
     * Set end work status of order
     */
    @POST("vas-web/app/order/endWork")
    Observable<BaseResponseModel<Object>> endWork(@Body OrderArriveRequestModel orderArriveRequestModel);


    /**
     * Cancel order
     */
    @POST("vas-web/app/order/cancel")
    Observable<BaseResponseModel<Object>> cancelOrder(@Body OrderCancelRequestModel orderCancelRequestModel);


    /**
     * Get customer images list of order
     */
    @POST("vas-web/app/order/customerImgs")
    Observable<BaseResponseModel<OrderCustomerImagesResponseModel>> getCustomerImages(@Body OrderImageListRequestModel orderInfoRequestModel);


    /**
     * Get new work info of order.
     */
    @POST("vas-web/app/order/newWorkInfo")
    Observable<BaseResponseModel<OrderNewMaterialResponseModel>> getNewWorkInfo(@Body OrderImageListRequestModel orderInfoRequestModel);


    /**
     * Delete a certain image from order
     */
    @POST("vas-web/app/order/detail/image/delete")
    Observable<BaseResponseModel<Object>> deleteOrderImage(@Body OrderImageDeleteRequestModel orderImageDeleteRequestModel);

    /**
     * Posts to the confirm-paid path with an OrderOtherCostOptionRequestModel, the same body type
     * used by the other-cost option and list calls, so one request shape serves all three. The
     * payload is typed as Object, so the reply is read only as far as the BaseResponseModel
     * envelope and its payload is not bound to a specific model class.
     */
    @POST("vas-web/app/order/confirmPaid")
    Observable<BaseResponseModel<Object>> confirmPaid(@Body OrderOtherCostOptionRequestModel orderCancelOptionRequestModel);

    /**
     * Save other costs of order
     */
    @POST("vas-web/app/order/otherCost/save")
    Observable<BaseResponseModel<Object>> saveOtherCost(@Body OrderSaveOtherCostModel orderSaveOtherCostModel);


    /**
     * Query other fee options
     */
    @POST("vas-web/app/order/otherCost/option")
    Observable<BaseResponseModel<OrderOtherCostOptionModel>> getOtherCostOptions(@Body OrderOtherCostOptionRequestModel orderOtherCostOptionRequestModel);

    /**
     * Lists other costs. It posts the same OrderOtherCostOptionRequestModel as getOtherCostOptions
     * and parses its reply into the same OrderOtherCostOptionModel, so the two calls differ only
     * in path, and a change to that model's fields affects both.
     */
    @POST("vas-web/app/order/otherCost/list")
    Observable<BaseResponseModel<OrderOtherCostOptionModel>> listOtherCosts(@Body OrderOtherCostOptionRequestModel orderOtherCostOptionRequestModel);

    /**
     * Update order address
     */
    @POST("vas-web/app/order/update/address")
    Observable<BaseResponseModel<Object>> updateOrderAddress(@Body OrderAddressEditRequestModel request);
    /**
     * Query cancel options
     */
    @POST("vas-web/common/dict/query")
    Observable<BaseResponseModel<OrderCancelOptionResponseModel>> queryCancelOptions(@Body OrderCancelOptionRequestModel orderCancelOptionRequestModel);

    /**
     * Complete a order
     */
    @POST("vas-web/app/order/complete")
    Observable<BaseResponseModel<Object>> completeOrder(@Body OrderCompleteRequestModel orderCompleteRequestModel);

    /**
     * Get order cost info.
     */
    @POST("vas-web/app/order/cost")
    Observable<BaseResponseModel<OrderCostResponseModel>> getOrderCost(@Body OrderCostRequestModel orderCostRequestModel);


    /**
     * Get QrCode.
     */
    @POST("vas-web/app/order/cost/qrCode")
    Observable<BaseResponseModel<OrderQrCodeResponseModel>> getOrderQrCode(@Body OrderImageListRequestModel orderInfoRequestModel);

    /**
     * Get person info.
     */
    @POST("vas-web/app/worker/info")
    Observable<BaseResponseModel<PersonInfoResponseModel>> getPersonInfo(@Body DefaultRequestModel defaultRequestModel);


    /**
     * Logout
     */
    @POST("vas-web/app/worker/logout")
    Observable<BaseResponseModel<Object>> logout(@Body DefaultRequestModel defaultRequestModel);


    /**
     * Report push registration id of worker.
     */
    @POST("vas-web/app/registrationId/save")
    Observable<BaseResponseModel<Object>> savePushRegistrationId(@Body PushRegisterRequestModel defaultRequestModel);

    /**
     * Request verify code for changing password.
     */
    @POST("vas-web/app/worker/changePwd/phonePin/get")
    Observable<BaseResponseModel<Object>> requestChangePwdPin(@Body DefaultRequestModel defaultRequestModel);

    /**
     * Verify pin code for change password.
     */
    @POST("vas-web/app/worker/changePwd/phonePin/check")
    Observable<BaseResponseModel<Object>> checkChangePwdPin(@Body CheckPinRequestModel defaultRequestModel);

    /**
     * Change user password.
     */
    @POST("vas-web/app/worker/changePwd")
    Observable<BaseResponseModel<ChangePwdRequestModel>> changePassword(@Body ChangePwdRequestModel defaultRequestModel);


    /**
     * Save avatar of user.
     */
    @POST("vas-web/app/worker/avatar/save")
    Observable<BaseResponseModel<AvatarSaveResponseModel>> saveAvatar(@Body AvatarSaveRequestModel defaultRequestModel);
}
