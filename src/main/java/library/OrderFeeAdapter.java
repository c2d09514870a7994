package library;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.model.response.OrderFeedCostModel;

import java.util.List;

/**
 * The fees of an order, one row each: its name and amount.
 */
public class OrderFeeAdapter extends BaseQuickAdapter<OrderFeedCostModel, BaseViewHolder> {

    public OrderFeeAdapter(Context context) {
        super(R.layout.item_vas_order_fee);
    }

    public void setFeeList(List<OrderFeedCostModel> feeList) {
        // Replaces all rows with the given list.
        setList(feeList);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderFeedCostModel item) {
        // The amount shows the text the model holds, with no formatting.
        helper.setText(R.id.tv_vas_fee_name, item.name).setText(R.id.tv_vas_fee_value, item.value);
    }
}
