/*
 * Gives EventBus a fixed lookup table from subscriber classes to their event-handling methods. A
 * static initializer fills one shared HashMap through putSubscriberInfo during class
 * initialisation, and after that the map is only read by getSubscriberInfo. Each entry lists a
 * handler by method name, event type and thread mode. Every entry here delivers on the main thread
 * and sets the superclass-check flag to true. The name and event type of each entry must match a
 * method declared on that class, because the pair is used to look the method up when an instance
 * registers.
 */
package library;

import com.amap.api.services.core.PoiItem;
import com.telrirex.vas.lib.camerax.model.PhotoItem;
import com.telrirex.vas.lib.home.model.event.AnnouncementEvent;
import com.telrirex.vas.lib.module.login.activity.LoginV2VasActivity;
import com.telrirex.vas.lib.module.risksurvey.fragment.PhotoDetailFragment;
import com.telrirex.vas.lib.module.risksurvey.model.EventRefreshModel;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;
import com.telrirex.vas.lib.module.v2.home.model.PushViewPagerEvent;
import com.telrirex.vas.lib.module.v2.me.model.event.RefreshPersonImageModel;
import com.telrirex.vas.lib.module.v2.order.activity.MyOrderActivity;
import com.telrirex.vas.lib.module.v2.order.fragment.CancelFragment;
import com.telrirex.vas.lib.module.v2.order.fragment.OrderDetailFragment;
import com.telrirex.vas.lib.module.v2.order.fragment.PageWebViewFragment;
import com.telrirex.vas.lib.module.v2.order.fragment.TakeOrderHallListFragment;
import com.telrirex.vas.lib.module.v2.order.fragment.WorkListFragment;
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment;
import com.telrirex.vas.lib.module.v2.order.model.event.CheckPictureNumH5Event;
import com.telrirex.vas.lib.module.v2.order.model.event.PushProductChangeEvent;
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshDealingListEvent;
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshListEvent;
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshMyOrderListEvent;
import com.telrirex.vas.lib.order.activity.OrderDetailActivity;
import com.telrirex.vas.lib.order.activity.OrderMapActivity;
import com.telrirex.vas.lib.order.model.OrderImageUploadResultModel;
import com.telrirex.vas.lib.order.model.event.AccountDiscontinuedEvent;
import com.telrirex.vas.lib.order.model.event.ChangeAddressEvent;
import com.telrirex.vas.lib.order.model.event.ConfirmPaidEvent;
import com.telrirex.vas.lib.order.model.event.CustomerPayFailEvent;
import com.telrirex.vas.lib.order.model.event.CustomerPaySuccessEvent;
import com.telrirex.vas.lib.order.model.event.ProductChangeStatusEvent;
import com.telrirex.vas.lib.order.model.event.RefreshOrderListEvent;
import com.telrirex.vas.lib.order.model.event.SwitchToOrderHandTabEvent;
import com.telrirex.vas.lib.order.model.response.OrderCostResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderInfoResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderMaterialImageModel;
import com.telrirex.vas.lib.person.activity.LoginVasActivity;
import com.telrirex.vas.lib.person.model.event.SetPasswordSuccessEvent;
import com.telrirex.vas.lib.person.model.response.AvatarSaveResponseModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus consults this table only when it has been added to its builder as an index.
 */
public class EventBusSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class, so each class has at most one SubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        // PageWebViewFragment and CancelFragment both list CheckPictureNumH5Event, so each
        // registered instance of either class receives the same posted event.
        putSubscriberInfo(new SimpleSubscriberInfo(PageWebViewFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListenerEvent", CheckPictureNumH5Event.class, ThreadMode.MAIN),}));

        // RefreshListEvent also appears under TakeOrderHallListFragment, so one post reaches
        // instances of both classes.
        putSubscriberInfo(new SimpleSubscriberInfo(RefreshListSubscriber.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListenerEventBus", RefreshListEvent.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(OrderDetailFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListenerEventBus", PushProductChangeEvent.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(CancelFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListenerEvent", CheckPictureNumH5Event.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(EventRefreshSubscriber.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListerEventRefresh", EventRefreshModel.class, ThreadMode.MAIN),}));

        // A single class can list several handlers. Each event type is routed to its own method,
        // here RefreshOrderListEvent to onRefreshOrderList and AccountDiscontinuedEvent to
        // onAccountDiscontinuedEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(OrderListSubscriber.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onRefreshOrderList", RefreshOrderListEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onAccountDiscontinuedEvent", AccountDiscontinuedEvent.class, ThreadMode.MAIN),}));

        // PhotoItem is listed under four classes, all with a handler named onListenerService: this
        // one, PhotoServiceSubscriber, WorkPhotoFragment and PhotoDetailFragment.
        putSubscriberInfo(new SimpleSubscriberInfo(PhotoItemSubscriber.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListenerService", PhotoItem.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(PhotoServiceSubscriber.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListenerService", PhotoItem.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(HomeV2Activity.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListener", PushViewPagerEvent.class, ThreadMode.MAIN),}));

        // Response models such as OrderCostResponseModel and OrderInfoResponseModel are delivered
        // as events here, alongside the event classes. The three-argument SubscriberMethodInfo
        // form leaves priority at its default and marks the handler non-sticky.
        putSubscriberInfo(new SimpleSubscriberInfo(OrderEventSubscriber.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("confirmPaid", ConfirmPaidEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("changeAddressEvent", ChangeAddressEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("customerPaySuccess", CustomerPaySuccessEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("customerPayFail", CustomerPayFailEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("changeOrderCost", OrderCostResponseModel.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("refreshOrderInfo", OrderInfoResponseModel.class, ThreadMode.MAIN),}));

        // Lists the same three payment events as OrderEventSubscriber, in a different order. The
        // order inside the array does not set delivery priority, because every entry has the
        // default priority.
        putSubscriberInfo(new SimpleSubscriberInfo(PaymentEventSubscriber.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("customerPaySuccess", CustomerPaySuccessEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("customerPayFail", CustomerPayFailEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("confirmPaid", ConfirmPaidEvent.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(TakeOrderHallListFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListenerEventBus", RefreshListEvent.class, ThreadMode.MAIN),}));

        // This changeAddressEvent takes a PoiItem, whereas the same-named methods on
        // OrderEventSubscriber and OrderAddressSubscriber take ChangeAddressEvent. Matching is by
        // event type, so a ChangeAddressEvent post never reaches this handler.
        putSubscriberInfo(new SimpleSubscriberInfo(OrderMapActivity.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("changeAddressEvent", PoiItem.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("changeOrderCost", OrderCostResponseModel.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(AnnouncementSubscriber.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("getAnnouncement", AnnouncementEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("switchToOrderHandTab", SwitchToOrderHandTabEvent.class, ThreadMode.MAIN),}));

        // RefreshDealingListEvent is also listed for WorkListFragment, so both classes are
        // notified.
        putSubscriberInfo(new SimpleSubscriberInfo(DealingListSubscriber.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListenerEventBus", RefreshDealingListEvent.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(PersonImageSubscriber.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListenerEvent", RefreshPersonImageModel.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(OrderDetailActivity.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onProductChangeStatusEvent", ProductChangeStatusEvent.class, ThreadMode.MAIN),}));

        // Two overloads with the same method name are told apart only by parameter type. One
        // receives OrderMaterialImageModel and the other receives OrderImageUploadResultModel.
        putSubscriberInfo(new SimpleSubscriberInfo(ImageListSubscriber.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onRefreshImageList", OrderMaterialImageModel.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onRefreshImageList", OrderImageUploadResultModel.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(AvatarSubscriber.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("updateAvatar", AvatarSaveResponseModel.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(MyOrderActivity.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListenerEventBus", RefreshMyOrderListEvent.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(WorkPhotoFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListenerService", PhotoItem.class, ThreadMode.MAIN),}));

        // Shares changeAddressEvent and refreshOrderInfo with OrderEventSubscriber, so a single
        // post of either event type runs both classes' handlers.
        putSubscriberInfo(new SimpleSubscriberInfo(OrderAddressSubscriber.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("changeAddressEvent", ChangeAddressEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("refreshOrderInfo", OrderInfoResponseModel.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(WorkListFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListenerEventBus", RefreshDealingListEvent.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(PhotoDetailFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onListenerService", PhotoItem.class, ThreadMode.MAIN),}));

        // SetPasswordSuccessEvent is listed for both login activities, so whichever of them is
        // registered receives it.
        putSubscriberInfo(new SimpleSubscriberInfo(LoginV2VasActivity.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("setPasswordSuccess", SetPasswordSuccessEvent.class, ThreadMode.MAIN),}));

        putSubscriberInfo(new SimpleSubscriberInfo(LoginVasActivity.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("setPasswordSuccess", SetPasswordSuccessEvent.class, ThreadMode.MAIN),}));

    }

    /**
     * HashMap.put replaces any earlier value, so a second entry for the same class would silently
     * replace the first. All 26 classes here are distinct.
     */
    private static void putSubscriberInfo(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class that is not in the table yields null, which tells EventBus this index has no
        // entry for it.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
