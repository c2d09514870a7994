/*
 * Binds each order in a list to an order-type row, showing or hiding the take-order button and
 * status labels according to the task status. Tapping the button builds a take-order request from
 * the order's task id and the current location, then hands it to the listener registered through
 * setListener.
 */
package library;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.model.LocationModel;
import com.telrirex.vas.lib.order.model.request.OrderTakeRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderListModel;

import java.util.Date;

public class VasOrderTypeAdapter extends BaseQuickAdapter<OrderListModel, BaseViewHolder> {

    /**
     * Stays null until setListener is called; button taps are ignored while it is null.
     */
    OrderTakeListener listener;

    public VasOrderTypeAdapter() {
        super(R.layout.item_vas_order_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListModel item) {
        addChildClickViewIds(R.id.bt_vas_make_order); //接单
        helper.getView(R.id.bt_vas_make_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after binding still receives
                // later taps.
                if (null != listener){
                    OrderTakeRequestModel requestModel = new OrderTakeRequestModel();
                    requestModel.taskId = item.taskId;
                    // Fall back to default coordinates and an empty address when no location is known
                    LocationModel location = AppConstants.currentLocation;
                    requestModel.latitude = null == location ? "0.0" : String.valueOf(location.latitude);
                    location = AppConstants.currentLocation;
                    requestModel.longitude = null == location ? "0.0" : String.valueOf(location.longitude);
                    location = AppConstants.currentLocation;
                    requestModel.address = null == location ? "" : location.address;
                    listener.onOrderTake(requestModel);
                }
            }
        });

        // Status "01" shows only the take button, "02", "05", "06" or "07" shows the in-progress
        // label, and "03" shows the completed label; any other status, such as "04", hides all
        // three.
        helper.setGone(R.id.bt_vas_make_order,!"01".equals(item.taskStatus))
                .setGone(R.id.tv_vas_dealing,!("02".equals(item.taskStatus) || "05".equals(item.taskStatus) || "06".equals(item.taskStatus) || "07".equals(item.taskStatus)))
                .setGone(R.id.tv_vas_complete,!"03".equals(item.taskStatus))
                .setGone(R.id.tv_vas_order_place, TextUtils.isEmpty(item.areaName))
                .setText(R.id.tv_vas_order_type,item.productTypeName)
                .setText(R.id.tv_vas_car_num,item.carNo)
                .setText(R.id.tv_vas_order_time, DateUtils.format(new Date(Long.parseLong(item.createTime)),"MM/dd HH:mm:ss"))
                .setText(R.id.tv_vas_order_place,item.areaName);
        ImageView view = (ImageView) helper.getView(R.id.iv_vas_order_type);
        ImageLoader.loadProductTypeIcon(getContext(), view, item.productType);
    }

    public void setListener(OrderTakeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a filled request on each tap; actually taking the order is left to the implementer.
     */
    public interface OrderTakeListener {
        void onOrderTake(OrderTakeRequestModel requestModel);
    }
}
