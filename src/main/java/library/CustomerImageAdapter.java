package library;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.model.response.OrderCustomerImagesResponseModel;

/**
 * The customer's photos of an order; a tap on one reports its position.
 */
public class CustomerImageAdapter extends BaseQuickAdapter<OrderCustomerImagesResponseModel.OrderCustomerImagesModel, BaseViewHolder> {
    private OnImageClickListener listener;

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public CustomerImageAdapter() {
        super(R.layout.item_vas_customer_image);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, OrderCustomerImagesResponseModel.OrderCustomerImagesModel item) {
        ImageView image = helper.getView(R.id.iv_vas_image);
        // Glide ties the load to this view, so a recycled row drops its earlier image request.
        Glide.with(image).load(item.imgUrl).into(image);
        // The listener and position are read at tap time, so moves and inserts after binding are
        // reflected. The position may be NO_POSITION (-1) while the row is being removed.
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onImageClick(helper.getBindingAdapterPosition());
            }
        });
    }
}
