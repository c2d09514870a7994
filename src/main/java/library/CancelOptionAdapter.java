package library;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.model.response.OrderCancelOptionResponseModel;

/**
 * The reasons to cancel an order, the chosen one marked.
 */
public class CancelOptionAdapter extends BaseQuickAdapter<OrderCancelOptionResponseModel.OrderCancelOptionModel, BaseViewHolder> {

    public CancelOptionAdapter() {
        super(R.layout.item_cancel);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCancelOptionResponseModel.OrderCancelOptionModel item) {
        // The radio icon follows isSelected alone. The adapter keeps no choice of its own, so
        // callers set the flag on the items.
        helper.setText(R.id.tv_title, item.dictValue)
                .setImageResource(R.id.iv_icon, item.isSelected ? R.drawable.radio_sel : R.drawable.radio_unsel);
    }
}
