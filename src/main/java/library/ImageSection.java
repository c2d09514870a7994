package library;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.activity.OrderLookBigPictureActivity;
import com.telrirex.vas.lib.order.model.response.OrderMaterialImageModel;
import com.telrirex.vas.lib.order.model.response.OrderMaterialSectionImageModel;
import com.telrirex.vas.lib.widget.sectionedrecyclerviewadapter.Section;
import com.telrirex.vas.lib.widget.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;

/**
 * One photo group of an order's material page: its name, then a tile per image. A tile with an
 * image opens it large; a failed one is uploaded again; an empty slot or the add tile asks for a
 * photo.
 */
public class ImageSection extends Section {
    private final Context context;
    private final OrderMaterialSectionImageModel sectionModel;
    private final ImageActionListener listener;
    private final int sectionIndex;

    public interface ImageActionListener {
        void onUploadImage(ImageSection section, OrderMaterialImageModel orderMaterialImageModel);

        void onTakePhoto(ImageSection section, OrderMaterialImageModel orderMaterialImageModel);
    }

    /** The section is added to the adapter next, so its index there is the adapter's count now. */
    public ImageSection(Context context, SectionedRecyclerViewAdapter adapter, OrderMaterialSectionImageModel sectionModel, boolean first, ImageActionListener listener) {
        this.context = context;
        this.sectionModel = sectionModel;
        this.listener = listener;
        sectionIndex = adapter.getSectionCount();
    }

    public OrderMaterialSectionImageModel getSectionModel() {
        return sectionModel;
    }

    public List<OrderMaterialImageModel> getImageList() {
        return sectionModel.imgList;
    }

    @Override
    public int getContentItemsTotal() {
        return sectionModel.imgList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vas_material_header, parent, false)) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vas_material_image, parent, false)) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.tv_vas_group_name)).setText(sectionModel.groupName);
        ((TextView) holder.itemView.findViewById(R.id.tv_vas_necessary_desc)).setText(sectionModel.necessaryDesc);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderMaterialImageModel image = sectionModel.imgList.get(position);
        // Each bind stamps the image with the index this section got when it was built.
        image.sectionIndex = sectionIndex;
        ImageView imageView = holder.itemView.findViewById(R.id.iv_vas_image);
        TextView statusText = holder.itemView.findViewById(R.id.tv_vas_image_status);
        // The image's own URL wins; defaultImgUrl is shown only while imgUrl is empty.
        String url = TextUtils.isEmpty(image.imgUrl) ? image.defaultImgUrl : image.imgUrl;
        // A tile that is not an item loads null, so a recycled view does not keep an earlier
        // picture.
        Glide.with(imageView).load(image.isItem ? url : null).into(imageView);
        // The order is "+" when the tile is not an item or has no own URL (even if the default
        // shows), then the failure tip, then the uploading tip, else nothing.
        statusText.setText(!image.isItem || TextUtils.isEmpty(image.imgUrl) ? "+"
                : "FAIL".equals(image.mImageUpLoadStatus) ? context.getString(R.string.vas_upload_image_fail_default_tip)
                : "UPLOADING".equals(image.mImageUpLoadStatus) ? context.getString(R.string.vas_upload_loading_tip) : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Failure is tested first, so a failed tile retries instead of opening. The status
                // turns UPLOADING before the callback, so a second tap opens the picture rather
                // than uploading again.
                if ("FAIL".equals(image.mImageUpLoadStatus)) {
                    image.mImageUpLoadStatus = "UPLOADING";
                    listener.onUploadImage(ImageSection.this, image);
                } else if (image.isItem && !TextUtils.isEmpty(image.imgUrl)) {
                    Intent intent = new Intent(context, OrderLookBigPictureActivity.class);
                    // The big-picture screen receives the task status the material fragment holds
                    // at this moment.
                    intent.putExtra(AppConstants.ORDER_STATUS, OrderMaterialUploadFragment.currentTaskStatus);
                    intent.putExtra(AppConstants.MATERIAL_IMAGE, image);
                    context.startActivity(intent);
                } else {
                    // This covers the add tile and any item still without its own URL.
                    listener.onTakePhoto(ImageSection.this, image);
                }
            }
        });
    }
}
