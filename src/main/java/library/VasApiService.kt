/*
 * Declares the app's server endpoints as a Retrofit interface: each method binds one POST path,
 * relative to the Retrofit base URL, to a request body type and a reply type. Retrofit builds the
 * implementation at runtime, serializes each @Body with the converter registered on its Retrofit
 * instance and parses the reply into the declared wrapper. Methods returning
 * io.reactivex.Observable need an RxJava 2 call adapter and send the request only when subscribed,
 * while suspend methods send it when called from a coroutine. Many paths are declared more than
 * once, in both styles or with different body or payload types, so either calling style can reach
 * the same server action. The interface holds no state of its own.
 */
package library

import com.telrirex.vas.lib.module.v2.order.model.RankingResModel
import okhttp3.RequestBody as FileUploadBody
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.model.DefaultRequestModel
import com.telrirex.vas.lib.camerax.model.PhotoFirstKind
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.common.model.AudioResModel
import com.telrirex.vas.lib.common.model.AudioSaveModel
import com.telrirex.vas.lib.common.model.AudioSaveReqModel
import com.telrirex.vas.lib.common.model.CurrentAudioOrderResModel
import com.telrirex.vas.lib.common.model.WorkingOrderRespModel
import com.telrirex.vas.lib.home.model.PushRegisterRequestModel
import com.telrirex.vas.lib.module.login.model.ChangePwdReqModel
import com.telrirex.vas.lib.module.login.model.CheckPinReqModel
import com.telrirex.vas.lib.module.login.model.CompanyReqModel
import com.telrirex.vas.lib.module.login.model.LoginPhonePinModel
import com.telrirex.vas.lib.module.login.model.LoginPwdReqModel
import com.telrirex.vas.lib.module.login.model.SwitchCompanyResModel
import com.telrirex.vas.lib.module.risksurvey.model.CheckTokenRepsModel
import com.telrirex.vas.lib.module.risksurvey.model.CheckTokenReqModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailReqModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailRespModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderListReqModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderListRespModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskSaveMediaReqListModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskSaveMediaResModel
import com.telrirex.vas.lib.module.risksurvey.model.StsReqModel
import com.telrirex.vas.lib.module.risksurvey.model.UpdateTimeReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.AddProductListDispatchModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchOrderListReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchOrderListResModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchWorkerReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.ExitArtReadModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.OrderTaskCountModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.SpsReqTemplateModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerListReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerListResModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerResModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerStatusModel
import com.telrirex.vas.lib.module.v2.home.model.GpsRequestModel
import com.telrirex.vas.lib.module.v2.home.model.VersionUpdateResModel
import com.telrirex.vas.lib.module.v2.me.model.MeDetailModel
import com.telrirex.vas.lib.module.v2.me.model.PaicEncodeReqModel
import com.telrirex.vas.lib.module.v2.me.model.TaskCountRespModel
import com.telrirex.vas.lib.module.v2.me.model.TaskReqModel
import com.telrirex.vas.lib.module.v2.me.model.TaskResModel
import com.telrirex.vas.lib.module.v2.me.model.UserImageReqModel
import com.telrirex.vas.lib.module.v2.me.model.WorkStatusReqModel
import com.telrirex.vas.lib.module.v2.me.model.WorkStatusRespModel
import com.telrirex.vas.lib.module.v2.order.model.AddProductListReqModel
import com.telrirex.vas.lib.module.v2.order.model.AddProductResModel
import com.telrirex.vas.lib.module.v2.order.model.AppSaveInfoReqModel
import com.telrirex.vas.lib.module.v2.order.model.AudioEnableModel
import com.telrirex.vas.lib.module.v2.order.model.CallPhoneReqModel
import com.telrirex.vas.lib.module.v2.order.model.CancelOrderReqModel
import com.telrirex.vas.lib.module.v2.order.model.CancelReasonResModel
import com.telrirex.vas.lib.module.v2.order.model.CheckPictureNumResModel
import com.telrirex.vas.lib.module.v2.order.model.ComplainReqModel
import com.telrirex.vas.lib.module.v2.order.model.ContactCountResModel
import com.telrirex.vas.lib.module.v2.order.model.DelMediaReqModel
import com.telrirex.vas.lib.module.v2.order.model.DictReqModel
import com.telrirex.vas.lib.module.v2.order.model.FileUploadResModel
import com.telrirex.vas.lib.module.v2.order.model.LocationReqModel
import com.telrirex.vas.lib.module.v2.order.model.MsgListResModel
import com.telrirex.vas.lib.module.v2.order.model.MsgReqModel
import com.telrirex.vas.lib.module.v2.order.model.MsgTabMenuResModel
import com.telrirex.vas.lib.module.v2.order.model.MyOrderResModel
import com.telrirex.vas.lib.module.v2.order.model.OffRightModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListResModel
import com.telrirex.vas.lib.module.v2.order.model.OrderOperationReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderRightResModel
import com.telrirex.vas.lib.module.v2.order.model.OrderTaskReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderTaskResModel
import com.telrirex.vas.lib.module.v2.order.model.QueryOrderModel
import com.telrirex.vas.lib.module.v2.order.model.QueryOrderResModel
import com.telrirex.vas.lib.module.v2.order.model.RankingReqModel
import com.telrirex.vas.lib.module.v2.order.model.ReadMsgReqModel
import com.telrirex.vas.lib.module.v2.order.model.RedPckResModel
import com.telrirex.vas.lib.module.v2.order.model.ScanCodeModel
import com.telrirex.vas.lib.module.v2.order.model.ScanCodeResModel
import com.telrirex.vas.lib.module.v2.order.model.SecEleOrderReqModel
import com.telrirex.vas.lib.module.v2.order.model.ServiceReqModel
import com.telrirex.vas.lib.module.v2.order.model.ServiceResModel
import com.telrirex.vas.lib.module.v2.order.model.StoreListResModel
import com.telrirex.vas.lib.module.v2.order.model.StoreModel
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderModel
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderResModel
import com.telrirex.vas.lib.module.v2.order.model.TaskHistoryResModel
import com.telrirex.vas.lib.module.v2.order.model.UpdateCarNoReqModel
import com.telrirex.vas.lib.module.v2.order.model.UserUploadInfoReqModel
import com.telrirex.vas.lib.module.v2.order.model.UserUploadInfoResModel
import com.telrirex.vas.lib.module.v2.order.model.WorkerExistReqModel
import com.telrirex.vas.lib.module.v2.order.model.h5.SpsAuditReqModel
import com.telrirex.vas.lib.person.model.response.LoginResultModel
import com.telrirex.vas.lib.third.oss.model.OSSInfoModel

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every method shares the base URL, converters and call adapters of the Retrofit instance that
 * creates this interface, so editing a path string changes the URL for every caller of that
 * method.
 */
interface VasApiService {


    /**
     * An Observable method does nothing until subscribed, and each new subscription sends a new
     * POST, so subscribing twice to one returned Observable switches twice.
     */
    @POST("vasCommon/common/pc/app/switchCompany")
    fun switchCompany(@Body body: CompanyReqModel): io.reactivex.Observable<BaseResponseV2Model<SwitchCompanyResModel>>

    /**
     * BaseResponseV4Model takes no type argument, so this and every other V4 method gives callers
     * only the wrapper and no typed payload.
     */
    @POST("vas/app/user/gpsLicensingEnable")
    fun enableGpsLicensing(@Body body: GpsRequestModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Same changePwd prefix as checkPhonePin and getPhonePinForPasswordChange; the three are
     * separate requests and this interface does not sequence them.
     */
    @POST("vasCommon/app/worker/changePwd")
    fun changePassword(@Body body: ChangePwdReqModel): io.reactivex.Observable<BaseResponseV4Model>

    @POST("vas/provider/app/taskCount")
    fun getProviderTaskCount(): io.reactivex.Observable<BaseResponseV2Model<OrderTaskCountModel>>

    /**
     * Same request and payload types as getProviderMenuReadStatus; only the vas/app versus
     * vas/provider prefix selects the server side.
     */
    @POST("vas/app/message/getMenuReadStatus")
    fun getAppMenuReadStatus(@Body body: ReadMsgReqModel): io.reactivex.Observable<BaseResponseV2Model<MsgTabMenuResModel>>

    /**
     * Pairs with checkAppTask, which sends the same TaskReqModel to the vas/app path and parses
     * the same TaskResModel.
     */
    @POST("vas/provider/message/checkTask")
    fun checkProviderTask(@Body body: TaskReqModel): io.reactivex.Observable<BaseResponseV2Model<TaskResModel>>

    /**
     * Shares LocationReqModel with updateOperateDestination; only the provider/order versus
     * app/operate path differs.
     */
    @POST("vas/provider/order/updateDestination")
    fun updateProviderDestination(@Body body: LocationReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Uses OrderDetailReqModel, the body type also sent by rejectTask, updateOrderAppointment,
     * getTaskDetail and getTaskHistory.
     */
    @POST("vas/app/operate/grabWork")
    fun grabWork(@Body body: OrderDetailReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /** 保存录音 */
    @POST("vas/app/operate/audio/saveTaskAudio")
    suspend fun saveTaskAudio(@Body exitArtReadModel: AudioSaveReqModel): BaseResponseV4Model

    /** 获取是否有未读的学习文章 */
    @POST("vas/app/user/learningArticle/existNoReadArticle")
    suspend fun existNoReadArticle(): BaseResponseV2Model<ExitArtReadModel>

    /**
     * vas/app/operate/updateAppointment is declared three times: here with OrderDetailReqModel, in
     * updateAppointmentTime with UpdateTimeReqModel and in the suspend changeAppointmentTime; the
     * body type picked decides which fields get serialized into the same request.
     */
    @POST("vas/app/operate/updateAppointment")
    fun updateOrderAppointment(@Body body: OrderDetailReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * The reply is parsed as OrderTaskResModel inside the V2 wrapper, with OrderTaskReqModel as
     * the body.
     */
    @POST("vas/app/query/getRescueReport")
    fun getRescueReport(@Body body: OrderTaskReqModel): io.reactivex.Observable<BaseResponseV2Model<OrderTaskResModel>>

    /**
     * beginRiskWork posts to this same beginWork path but with an UpdateTimeReqModel body instead
     * of OrderOperationReqModel.
     */
    @POST("vas/app/operate/beginWork")
    fun beginWork(@Body body: OrderOperationReqModel): io.reactivex.Observable<BaseResponseV4Model>

    @POST("vas/app/operate/updateAppointment")
    fun updateAppointmentTime(@Body body: UpdateTimeReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * The payload type is written fully qualified because it is not imported above.
     */
    @POST("vasCommon/app/worker/info")
    fun getUserInfo(@Body body: DefaultRequestModel): io.reactivex.Observable<BaseResponseV2Model<com.telrirex.vas.lib.person.model.response.PersonInfoResponseModel>>

    /**
     * MeDetailModel is both the request body and the payload type; fetchWorkCardDetail is the
     * suspend form of this same call.
     */
    @POST("vas/app/user/workCard/detail")
    fun getWorkCardDetail(@Body body: MeDetailModel): io.reactivex.Observable<BaseResponseV2Model<MeDetailModel>>

    /**
     * Suspend twin of getWorkCardDetail, with the same path, body and reply type.
     */
    @POST("vas/app/user/workCard/detail")
    suspend fun fetchWorkCardDetail(@Body body: MeDetailModel): BaseResponseV2Model<MeDetailModel>

    /**
     * dispatchWorker2 declares this same path, body and return type, so both send an identical
     * request.
     */
    @POST("vas/provider/order/dispatch/worker")
    fun dispatchWorker(@Body body: DispatchWorkerReqModel): io.reactivex.Observable<BaseResponseV4Model>

    @POST("vas/app/operate/delMediaById")
    fun delMediaById(@Body body: DelMediaReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * RiskOrderDetailReqModel is also the body for getMediaDetail, getMediaTemplate,
     * getProviderMediaTemplate and both picture count checks, so one filled model can be reused
     * across them.
     */
    @POST("vas/app/operate/riskSurveryOrderDetail")
    fun getRiskSurveyOrderDetail(@Body body: RiskOrderDetailReqModel): io.reactivex.Observable<BaseResponseV2Model<RiskOrderDetailRespModel>>

    /**
     * The reply is parsed as BaseResponseV3Model of PhotoItem, while the neighbouring detail call
     * uses the V2 wrapper.
     */
    @POST("vas/app/operate/getMediaDetail")
    fun getMediaDetail(@Body body: RiskOrderDetailReqModel): io.reactivex.Observable<BaseResponseV3Model<PhotoItem>>

    /**
     * Provider form of getRightRemark: same OrderReqModel body and OrderRightResModel payload
     * under vas/provider/order.
     */
    @POST("vas/provider/order/getRightRemark")
    fun getProviderRightRemark(@Body body: OrderReqModel): io.reactivex.Observable<BaseResponseV2Model<OrderRightResModel>>

    /**
     * No body is sent; the server decides which working order comes back as the first.
     */
    @POST("vas/app/query/getFirstWorkingOrder")
    fun getFirstWorkingOrder(): io.reactivex.Observable<BaseResponseV2Model<WorkingOrderRespModel>>

    /**
     * Same beginWork path as beginWork, sent with an UpdateTimeReqModel body.
     */
    @POST("vas/app/operate/beginWork")
    fun beginRiskWork(@Body body: UpdateTimeReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /** 工单详情 */
    @POST("vas/app/query/taskDetail")
    fun getTaskDetail(@Body body: OrderDetailReqModel): io.reactivex.Observable<BaseResponseV2Model<OrderInfoModel>>

    /** 取消订单原因字典值 */
    @POST("vasCommon/common/dict/queryByCodes")
    fun queryCancelReasonDicts(@Body body: DictReqModel): io.reactivex.Observable<BaseResponseV3Model<CancelReasonResModel>>
    /** 工单详情 */
    @POST("vas/app/query/taskDetail")
    suspend fun fetchTaskDetail(@Body body: OrderDetailReqModel): BaseResponseV2Model<OrderInfoModel>

    /**
     * A suspend method with a plain return type throws Retrofit's HttpException on a non-2xx
     * status and an IOException on network failure instead of returning, so callers need try/catch
     * or a coroutine exception handler.
     */
    @POST("vas/app/operate/callPhone")
    suspend fun callPhone(@Body body: CallPhoneReqModel): BaseResponseV4Model

    /**
     * The body is an untyped Map, so key names are not checked at compile time and a misspelled
     * key reaches the server as written.
     */
    @POST("vas/provider/app/acceptTask")
    suspend fun acceptProviderTask(@Body body: Map<String, String>): BaseResponseV4Model

    /**
     * Returns TakeOrderResModel, the same payload type as takeStoreOrder.
     */
    @POST("vas/app/storeBusiness/writeOffRight")
    suspend fun writeOffRight(@Body body: OffRightModel): BaseResponseV2Model<TakeOrderResModel>

    /**
     * Reads the audio switch; changeAudioEnable sends an AudioEnableModel of the same type back.
     */
    @POST("vas/app/operate/audio/audioIsEnable")
    suspend fun getAudioEnable(): BaseResponseV2Model<AudioEnableModel>

    /**
     * The payload is a String, not AudioEnableModel, so the new state has to be read again through
     * getAudioEnable if the caller needs it.
     */
    @POST("vas/app/operate/audio/audioEnableChange")
    suspend fun changeAudioEnable(@Body body: AudioEnableModel): BaseResponseV2Model<String>

    /**
     * Shares UpdateTimeReqModel with completeAppointment, arrivalWorkplace, saveTaskPosition and
     * the appointment update calls.
     */
    @POST("vas/app/operate/completeTask")
    fun completeTask(@Body body: UpdateTimeReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Provider counterpart of listAppMessages, with the same MsgReqModel body and MsgListResModel
     * payload.
     */
    @POST("vas/provider/message/list")
    fun listProviderMessages(@Body body: MsgReqModel): io.reactivex.Observable<BaseResponseV2Model<MsgListResModel>>

    /**
     * OrderOperationReqModel is shared by takeWork, beginWork, workerArrive, workerSetOut,
     * endWork, finish and reAudit; only the path chooses the operation.
     */
    @POST("vas/app/operate/takeWork")
    fun takeWork(@Body body: OrderOperationReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * This path starts with '/', so Retrofit resolves it from the host root and drops any path
     * segments in the base URL, unlike the relative paths elsewhere in this interface.
     */
    @POST("/vasCommon/public/app/registrationId/save")
    fun saveRegistrationId(@Body body: PushRegisterRequestModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Posts the product list as AddProductListReqModel; saveRescueExtraInfo uses a separate path
     * and the AddProductListDispatchModel type.
     */
    @POST("vas/app/operate/saveExtra")
    fun saveExtra(@Body body: AddProductListReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /** 保存媒体资料 */
    @POST("vas/app/operate/saveMedia")
    suspend fun saveMedia(@Body extraProductListReqModel: RiskSaveMediaReqListModel): BaseResponseV3Model<RiskSaveMediaResModel>

    /** 验证token是否有效 */
    @POST("vasCommon/public/checkOldToken")
    fun checkOldToken(@Body body: CheckTokenReqModel): io.reactivex.Observable<CheckTokenRepsModel>

    /**
     * Same request type as getProviderMediaTemplate, and both parse a list wrapper of
     * PhotoFirstKind; getCommonMediaTemplate reaches the vas/common path with SpsReqTemplateModel
     * instead.
     */
    @POST("vas/app/operate/mediaTemplate")
    fun getMediaTemplate(@Body body: RiskOrderDetailReqModel): io.reactivex.Observable<BaseResponseV3Model<PhotoFirstKind>>

    /**
     * appCancelSubmit sends the same CancelOrderReqModel to the provider path.
     */
    @POST("vas/app/operate/cancel")
    fun cancelOrder(@Body body: CancelOrderReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * App counterpart is markAllAppMessagesRead, with the same ReadMsgReqModel body.
     */
    @POST("vas/provider/message/allRead")
    fun markAllProviderMessagesRead(@Body body: ReadMsgReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Same LocationReqModel as updateProviderDestination, posted under app/operate.
     */
    @POST("vas/app/operate/updateDestination")
    fun updateOperateDestination(@Body body: LocationReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * This shares its path and types with queryVersionDicts2 and getVersionDicts. The only
     * difference among them is suspend versus io.reactivex.Observable.
     */
    @POST("vasCommon/common/dict/queryByCodes")
    suspend fun queryVersionDicts(@Body body: DictReqModel): BaseResponseV3Model<VersionUpdateResModel>

    /**
     * Suspend form of updateAppointmentTime, with the same path and body type.
     */
    @POST("vas/app/operate/updateAppointment")
    suspend fun changeAppointmentTime(@Body body: UpdateTimeReqModel): BaseResponseV4Model

    /** 查看订单使用的产品 */
    @POST("vas/app/query/extraProduct/list")
    fun getExtraProductList(@Body body: OrderDetailReqModel): io.reactivex.Observable<BaseResponseV3Model<AddProductResModel>>

    /**
     * Provider form of getAppMenuReadStatus, with identical request and payload types.
     */
    @POST("vas/provider/message/getMenuReadStatus")
    fun getProviderMenuReadStatus(@Body body: ReadMsgReqModel): io.reactivex.Observable<BaseResponseV2Model<MsgTabMenuResModel>>

    @POST("vas/provider/order/appCancelSubmit")
    fun appCancelSubmit(@Body body: CancelOrderReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Provider appointment update as an Observable; changeProviderAppointment is its suspend twin
     * with the same body type.
     */
    @POST("vas/provider/order/updateAppointment")
    fun updateProviderAppointment(@Body body: OrderDetailReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * The StoreModel body returns a StoreListResModel payload in the V2 wrapper.
     */
    @POST("vas/app/storeBusiness/queryStore")
    suspend fun queryStore(@Body body: StoreModel): BaseResponseV2Model<StoreListResModel>

    /**
     * Suspend call taking the same OrderOperationReqModel as the Observable work step methods.
     */
    @POST("vas/app/operate/reAudit")
    suspend fun reAudit(@Body body: OrderOperationReqModel): BaseResponseV4Model

    /**
     * The ComplainReqModel body is used only by this method.
     */
    @POST("vas/app/operate/appealDistance")
    fun appealDistance(@Body body: ComplainReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Marks a single message read; markAllAppMessagesRead marks every message with the same
     * ReadMsgReqModel type.
     */
    @POST("vas/app/message/readById")
    fun markAppMessageRead(@Body body: ReadMsgReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Same body type as workerSetOut and beginWork; the path alone tells the server which step is
     * being reported.
     */
    @POST("vas/app/operate/workerArrive")
    fun workerArrive(@Body body: OrderOperationReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * rejectProviderTask rejects on the provider path with a plain Map body instead of
     * OrderDetailReqModel.
     */
    @POST("vas/app/operate/rejectTask")
    fun rejectTask(@Body body: OrderDetailReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /** app上传自己信息 */
    @POST("vas/app/user/saveMedia")
    fun saveUserMedia(@Body body: UserImageReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Checks a pin under the same changePwd/phonePin prefix that getPhonePinForPasswordChange uses
     * with /get.
     */
    @POST("vasCommon/app/worker/changePwd/phonePin/check")
    fun checkPhonePin(@Body body: CheckPinReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * No body; getWorkCardDetail fetches one card with a MeDetailModel request, and the list is
     * parsed into the same MeDetailModel type.
     */
    @POST("vas/app/user/workCard/list")
    fun getWorkCardList(): io.reactivex.Observable<BaseResponseV3Model<MeDetailModel>>

    /**
     * Suspend twin of getWorkCardList.
     */
    @POST("vas/app/user/workCard/list")
    suspend fun fetchWorkCardList(): BaseResponseV3Model<MeDetailModel>

    /**
     * Untyped Map body; the keys are whatever the caller puts in.
     */
    @POST("vas/app/operate/updateOnlineDispatch")
    suspend fun updateOnlineDispatch(@Body body: Map<String, String>): BaseResponseV4Model

    /**
     * UpdateCarNoReqModel is the only body type used by this path.
     */
    @POST("vas/app/operate/updateWorkerCarNo")
    suspend fun updateWorkerCarNo(@Body body: UpdateCarNoReqModel): BaseResponseV4Model

    /**
     * Identical in path, body and return type to dispatchWorker.
     */
    @POST("vas/provider/order/dispatch/worker")
    fun dispatchWorker2(@Body body: DispatchWorkerReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /** 图片是否上完的校验 */
    @POST("vas/app/operate/checkPictureNum")
    suspend fun checkPictureNum(@Body body: RiskOrderDetailReqModel): BaseResponseV2Model<CheckPictureNumResModel>

    /** 手机号密码登录 */
    @POST("vasCommon/public/app/worker/loginByPwd")
    fun loginByPassword(@Body body: LoginPwdReqModel): io.reactivex.Observable<BaseResponseV2Model<LoginResultModel>>

    /**
     * Provider counterpart of markAppMessageRead.
     */
    @POST("vas/provider/message/readById")
    fun markProviderMessageRead(@Body body: ReadMsgReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Suspend twin of updateProviderAppointment.
     */
    @POST("vas/provider/order/updateAppointment")
    suspend fun changeProviderAppointment(@Body body: OrderDetailReqModel): BaseResponseV4Model

    /**
     * Provider phone call takes a Map, while the app form callPhone takes a typed
     * CallPhoneReqModel.
     */
    @POST("vas/provider/order/callPhone")
    suspend fun callProviderPhone(@Body body: Map<String, String>): BaseResponseV4Model

    /**
     * Another OrderOperationReqModel step, distinguished from endWork only by its path.
     */
    @POST("vas/app/operate/finish")
    fun finish(@Body body: OrderOperationReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Both this and deregister take untyped Map bodies, so any value linking the SMS step to the
     * deregistration is carried in keys the caller chooses.
     */
    @POST("vas/app/user/sendDeregisterSms")
    suspend fun sendDeregisterSms(@Body body: Map<String, String>): BaseResponseV4Model

    /**
     * The payload is a plain String; genProviderElecWorkOrderReport posts the same
     * SecEleOrderReqModel to the provider path.
     */
    @POST("vas/app/operate/genELecWorkOrderReport")
    suspend fun genElecWorkOrderReport(@Body body: SecEleOrderReqModel): BaseResponseV2Model<String>

    /**
     * Uses UpdateTimeReqModel, like completeTask.
     */
    @POST("vas/app/operate/completeAppointment")
    fun completeAppointment(@Body body: UpdateTimeReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * App and provider appointment checks both take a Map and differ only by path prefix.
     */
    @POST("vas/app/operate/updateAppointmentCheck")
    suspend fun updateAppointmentCheck(@Body body: Map<String, String>): BaseResponseV4Model

    /**
     * Provider form of updateAppointmentCheck.
     */
    @POST("vas/provider/order/updateAppointmentCheck")
    suspend fun updateProviderAppointmentCheck(@Body body: Map<String, String>): BaseResponseV4Model

    /** 开始录音 */
    @POST("vas/app/operate/audio/start")
    suspend fun startAudio(@Body audioSaveReqModel: HashMap<String, String>): BaseResponseV4Model

    /**
     * Provider rejection with a Map body, unlike rejectTask's typed OrderDetailReqModel.
     */
    @POST("vas/provider/app/rejectTask")
    suspend fun rejectProviderTask(@Body body: Map<String, String>): BaseResponseV4Model

    /**
     * auditStoreBusiness sends the same TakeOrderModel body to the audit path.
     */
    @POST("vas/app/storeBusiness/takeOrder")
    suspend fun takeStoreOrder(@Body body: TakeOrderModel): BaseResponseV2Model<TakeOrderResModel>

    /**
     * submitAppInfo is the suspend form of this same path and body; refuseCancel also reuses
     * AppSaveInfoReqModel on a provider path.
     */
    @POST("vas/app/operate/appSaveInfo")
    fun saveAppInfo(@Body body: AppSaveInfoReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Suspend call posting AddProductListDispatchModel, separate from saveExtra's path.
     */
    @POST("vas/app/operate/appSaveRescueExtraInfo")
    suspend fun saveRescueExtraInfo(@Body body: AddProductListDispatchModel): BaseResponseV4Model

    /**
     * Shares LoginPhonePinModel with getLoginPhonePin and returns LoginResultModel, the same
     * payload as loginByPassword.
     */
    @POST("vasCommon/public/app/worker/loginByPhone")
    fun loginByPhone(@Body body: LoginPhonePinModel): io.reactivex.Observable<BaseResponseV2Model<LoginResultModel>>

    /**
     * Returns only the V4 wrapper; the pin itself is not part of the typed reply.
     */
    @POST("vasCommon/public/app/worker/login/phonePin")
    fun getLoginPhonePin(@Body body: LoginPhonePinModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * OrderOperationReqModel step on the endWork path.
     */
    @POST("vas/app/operate/endWork")
    fun endWork(@Body body: OrderOperationReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Declared with HashMap rather than Map, like startAudio, queryTaskAudio and
     * getElecWorkOrderReport, so callers must pass a HashMap; hashMapOf() works because
     * kotlin.collections.HashMap is an alias of java.util.HashMap, but a mapOf() result will not
     * compile.
     */
    @POST("vas/app/operate/audio/pause")
    suspend fun pauseAudio(@Body body: HashMap<String, String>): BaseResponseV4Model

    /**
     * Provider form of checkPictureNum with the same request and payload types.
     */
    @POST("vas/provider/app/checkPictureNum")
    suspend fun checkProviderPictureNum(@Body body: RiskOrderDetailReqModel): BaseResponseV2Model<CheckPictureNumResModel>

    /**
     * PaicEncodeReqModel is both the body and the payload type of the reply.
     */
    @POST("vas/app/user/paic/encode")
    fun encodePaic(@Body body: PaicEncodeReqModel): io.reactivex.Observable<BaseResponseV2Model<PaicEncodeReqModel>>

    /**
     * Observable form of saveMedia: same path, body and list wrapper of RiskSaveMediaResModel.
     */
    @POST("vas/app/operate/saveMedia")
    fun saveRiskMedia(@Body body: RiskSaveMediaReqListModel): io.reactivex.Observable<BaseResponseV3Model<RiskSaveMediaResModel>>

    /**
     * Same OrderListReqModel as queryTaskList, but a different path and payload type
     * (MyOrderResModel).
     */
    @POST("vas/app/query/taskList/myWorkOrder")
    fun getMyWorkOrderList(@Body body: OrderListReqModel): io.reactivex.Observable<BaseResponseV2Model<MyOrderResModel>>

    /**
     * Posts an UpdateTimeReqModel to saveTaskPosition.
     */
    @POST("vas/app/operate/saveTaskPosition")
    fun saveTaskPosition(@Body body: UpdateTimeReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * HashMap body; the reply is a list wrapper of AudioSaveModel.
     */
    @POST("vas/app/operate/audio/queryTaskAudio")
    suspend fun queryTaskAudio(@Body exitArtReadModel: HashMap<String, String>): BaseResponseV3Model<AudioSaveModel>

    /**
     * No body; the server picks the current audio task.
     */
    @POST("vas/app/operate/audio/getCurrentAudioTask")
    suspend fun getCurrentAudioTask(): BaseResponseV2Model<CurrentAudioOrderResModel>

    /**
     * The SpsAuditReqModel body is imported from an h5 model package.
     */
    @POST("vas/provider/app/audit")
    suspend fun auditApp(@Body body: SpsAuditReqModel): BaseResponseV4Model

    /**
     * Parses OrderListResModel, where getMyWorkOrderList parses MyOrderResModel from the same
     * request type.
     */
    @POST("vas/app/query/taskList")
    fun queryTaskList(@Body body: OrderListReqModel): io.reactivex.Observable<BaseResponseV2Model<OrderListResModel>>

    /** 保存APP上传信息 */
    @POST("vas/app/operate/appSaveInfo")
    suspend fun submitAppInfo(@Body body: AppSaveInfoReqModel): BaseResponseV4Model

    /**
     * Reuses AppSaveInfoReqModel as the body for a provider cancellation refusal.
     */
    @POST("vas/provider/order/refuseCancel")
    fun refuseCancel(@Body body: AppSaveInfoReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Same list payload as getMediaTemplate, but the body is SpsReqTemplateModel and the path is
     * under vas/common.
     */
    @POST("vas/common/mediaTemplate")
    suspend fun getCommonMediaTemplate(@Body body: SpsReqTemplateModel): BaseResponseV3Model<PhotoFirstKind>

    /** 使用产品信息 */
    @POST("vas/app/query/extraProduct/list")
    suspend fun fetchExtraProductList(@Body body: Map<String, String>): BaseResponseV3Model<AddProductResModel>

    /**
     * The ScanCodeModel body returns ScanCodeResModel in the V2 wrapper.
     */
    @POST("vas/app/storeBusiness/scanCode")
    suspend fun scanCode(@Body body: ScanCodeModel): BaseResponseV2Model<ScanCodeResModel>

    /**
     * App counterpart of getProviderTaskCount, parsing TaskCountRespModel instead of
     * OrderTaskCountModel.
     */
    @POST("vas/app/user/taskCount")
    fun getTaskCount(): io.reactivex.Observable<BaseResponseV2Model<TaskCountRespModel>>

    /**
     * Sends ServiceReqModel and parses a list wrapper of ServiceResModel.
     */
    @POST("vas/app/query/taskList/count")
    fun getTaskListCount(@Body body: ServiceReqModel): io.reactivex.Observable<BaseResponseV3Model<ServiceResModel>>

    /**
     * fetchOrderMediaInfo is the suspend twin of this call.
     */
    @POST("vas/common/orderMediaInfo")
    fun getOrderMediaInfo(@Body body: UserUploadInfoReqModel): io.reactivex.Observable<BaseResponseV2Model<UserUploadInfoResModel>>

    /**
     * Suspend twin of getOrderMediaInfo.
     */
    @POST("vas/common/orderMediaInfo")
    suspend fun fetchOrderMediaInfo(@Body body: UserUploadInfoReqModel): BaseResponseV2Model<UserUploadInfoResModel>

    /**
     * App form of checkProviderTask.
     */
    @POST("vas/app/message/checkTask")
    fun checkAppTask(@Body body: TaskReqModel): io.reactivex.Observable<BaseResponseV2Model<TaskResModel>>

    /**
     * Requests Aliyun OSS STS data through StsReqModel; the reply is parsed into OSSInfoModel.
     */
    @POST("vasCommon/common/file/getAliyunOssSts")
    fun getAliyunOssSts(@Body body: StsReqModel): io.reactivex.Observable<BaseResponseV2Model<OSSInfoModel>>


    /** 风险排查 */
    @POST("vas/app/operate/riskOrderList")
    fun getRiskOrderList(@Body body: RiskOrderListReqModel): io.reactivex.Observable<BaseResponseV2Model<RiskOrderListRespModel>>

    /** 获取字典 */
    @POST("vasCommon/common/dict/queryByCodes")
    suspend fun queryVersionDicts2(@Body body: DictReqModel): BaseResponseV3Model<VersionUpdateResModel>

    /**
     * queryCancelReasonDicts posts the same DictReqModel type to this same path but parses
     * CancelReasonResModel, so only the request contents can make the replies differ.
     */
    @POST("vasCommon/common/dict/queryByCodes")
    fun getVersionDicts(@Body body: DictReqModel): io.reactivex.Observable<BaseResponseV3Model<VersionUpdateResModel>>


    /**
     * Untyped Map body, like sendDeregisterSms.
     */
    @POST("vas/app/user/deregister")
    suspend fun deregister(@Body body: Map<String, String>): BaseResponseV4Model

    /**
     * Reads the report as a String payload, from the vas/common path rather than an operate path.
     */
    @POST("vas/common/getELecWorkOrderReport")
    suspend fun getElecWorkOrderReport(@Body body: HashMap<String, String>): BaseResponseV2Model<String>

    /**
     * OrderOperationReqModel step for setting out.
     */
    @POST("vas/app/operate/workerSetOut")
    fun workerSetOut(@Body body: OrderOperationReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Under the vasPartner prefix, like getWorkerList, getWorkerStatusCount and checkWorkerExist.
     */
    @POST("vasPartner/provider/worker/assignList")
    suspend fun getAssignList(@Body body: WorkerReqModel): BaseResponseV2Model<WorkerResModel>

    /**
     * WorkerListReqModel in, WorkerListResModel in the V2 wrapper out.
     */
    @POST("vasPartner/provider/worker/workerList")
    suspend fun getWorkerList(@Body body: WorkerListReqModel): BaseResponseV2Model<WorkerListResModel>

    /**
     * Posts to takHistory with OrderDetailReqModel; getTaskHistoryList posts to getTaskHistory
     * with CallPhoneReqModel, and both parse TaskHistoryResModel.
     */
    @POST("vas/app/query/taskList/takHistory")
    fun getTaskHistory(@Body body: OrderDetailReqModel): io.reactivex.Observable<BaseResponseV3Model<TaskHistoryResModel>>

    /**
     * App form of listProviderMessages.
     */
    @POST("vas/app/message/list")
    fun listAppMessages(@Body body: MsgReqModel): io.reactivex.Observable<BaseResponseV2Model<MsgListResModel>>

    /**
     * App form of getProviderRightRemark.
     */
    @POST("vas/app/query/getRightRemark")
    fun getRightRemark(@Body body: OrderReqModel): io.reactivex.Observable<BaseResponseV2Model<OrderRightResModel>>

    /**
     * No body; the reply is a single WorkerStatusModel.
     */
    @POST("vasPartner/provider/worker/workerList/statusCount")
    suspend fun getWorkerStatusCount(): BaseResponseV2Model<WorkerStatusModel>

    /**
     * Same path as fetchUserWorkStatus; only the declared return wrapper differs, ApiResponse here
     * versus BaseResponseV2Model there.
     */
    @POST("vas/app/user/getUserWorkStatus")
    suspend fun getUserWorkStatus(): ApiResponse<WorkStatusRespModel>

    /**
     * Twin of getUserWorkStatus that parses the same reply into BaseResponseV2Model.
     */
    @POST("vas/app/user/getUserWorkStatus")
    suspend fun fetchUserWorkStatus(): BaseResponseV2Model<WorkStatusRespModel>

    /**
     * Writes the status with WorkStatusReqModel; the reply carries no typed payload.
     */
    @POST("vas/app/user/updateUserWorkStatus")
    suspend fun updateUserWorkStatus(@Body body: WorkStatusReqModel): BaseResponseV4Model

    /**
     * Map body, with RedPckResModel as the payload.
     */
    @POST("vas/app/user/queryAppUserRedDistribute")
    suspend fun queryAppUserRedDistribute(@Body body: Map<String, String>): BaseResponseV2Model<RedPckResModel>

    /**
     * The body is okhttp3.RequestBody under the alias FileUploadBody, which Retrofit sends
     * unchanged without the converter, so the caller sets the bytes and content type, for example
     * a multipart body. The path, fixed segment and trailing slash are sent exactly as written.
     */
    @POST("media/file/upload/1502637b3f2c4288b22e9f04efed60c1/")
    suspend fun uploadAudio(@Body mediaReqModel: FileUploadBody):BaseResponseV2Model<AudioResModel>

    /**
     * Same raw-body handling as uploadAudio, with a different fixed path and FileUploadResModel as
     * the payload.
     */
    @POST("media/upload/178276c4-fa77-44e1-822d-39fa201abbc1/")
    suspend fun uploadFile(@Body mediaReqModel: FileUploadBody): BaseResponseV2Model<FileUploadResModel>

    /**
     * The payload is a plain String, which callers read for the existence result.
     */
    @POST("vasPartner/provider/worker/exist")
    suspend fun checkWorkerExist(@Body body: WorkerExistReqModel): BaseResponseV2Model<String>

    /**
     * Provider form of genElecWorkOrderReport with the same body and String payload.
     */
    @POST("vas/provider/order/genELecWorkOrderReport")
    suspend fun genProviderElecWorkOrderReport(@Body body: SecEleOrderReqModel): BaseResponseV2Model<String>

    /**
     * Takes DefaultRequestModel, the same body type as getUserInfo and logoutWorker.
     */
    @POST("vasCommon/app/worker/changePwd/phonePin/get")
    fun getPhonePinForPasswordChange(@Body body: DefaultRequestModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Posts an UpdateTimeReqModel for arrival.
     */
    @POST("vas/app/operate/arrivalWorkplace")
    fun arrivalWorkplace(@Body body: UpdateTimeReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * App form of markAllProviderMessagesRead.
     */
    @POST("vas/app/message/allRead")
    fun markAllAppMessagesRead(@Body body: ReadMsgReqModel): io.reactivex.Observable<BaseResponseV4Model>

    /**
     * Uses CallPhoneReqModel as the body, the same type as callPhone.
     */
    @POST("vas/app/operate/contactUserCount")
    suspend fun getContactUserCount(@Body body: CallPhoneReqModel): BaseResponseV2Model<ContactCountResModel>

    /**
     * Same TakeOrderModel body as takeStoreOrder, but only the V4 wrapper comes back.
     */
    @POST("vas/app/storeBusiness/audit")
    suspend fun auditStoreBusiness(@Body body: TakeOrderModel): BaseResponseV4Model

    @POST(" vas/provider/order/dispatchDetail")
    fun getDispatchDetail(@Body body: DispatchDetailReqModel): io.reactivex.Observable<BaseResponseV2Model<DispatchDetailModel>>

    /**
     * A different path from getTaskHistory, and suspend, with a CallPhoneReqModel body.
     */
    @POST("vas/app/query/getTaskHistory")
    suspend fun getTaskHistoryList(@Body body: CallPhoneReqModel): BaseResponseV3Model<TaskHistoryResModel>

    /**
     * QueryOrderModel in, list wrapper of QueryOrderResModel out.
     */
    @POST("vas/app/storeBusiness/queryOrder")
    suspend fun queryStoreOrder(@Body body: QueryOrderModel): BaseResponseV3Model<QueryOrderResModel>

    /**
     * Provider form of getMediaTemplate with identical types.
     */
    @POST("vas/provider/app/mediaTemplate")
    fun getProviderMediaTemplate(@Body body: RiskOrderDetailReqModel): io.reactivex.Observable<BaseResponseV3Model<PhotoFirstKind>>

    /** 查询排名 */
    @POST("vas/app/message/getRanking")
    suspend fun getRanking(@Body body: RankingReqModel): BaseResponseV2Model<RankingResModel>

    /**
     * DispatchOrderListReqModel in, DispatchOrderListResModel in the V2 wrapper out.
     */
    @POST("vas/provider/order/list")
    fun listProviderOrders(@Body body: DispatchOrderListReqModel): io.reactivex.Observable<BaseResponseV2Model<DispatchOrderListResModel>>

    /**
     * Logout returns only the V4 wrapper; any token or session held on the client is not touched
     * by this declaration.
     */
    @POST("vasCommon/public/app/worker/logout")
    fun logoutWorker(@Body body: DefaultRequestModel): io.reactivex.Observable<BaseResponseV4Model>
}
