/*
 * Fragment that shows a task's customer photos in a two-column grid and opens an image preview
 * when one is tapped. The task id travels in the arguments bundle set by newInstance and is read
 * back in loadData. loadData asks the view model for the image list and observes the result with
 * this fragment as lifecycle owner. Each delivery fills the adapter and collects the image URLs
 * that the preview pages through.
 */
package library;

import androidx.lifecycle.Observer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.model.request.OrderImageListRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderCustomerImagesResponseModel;
import com.telrirex.vas.lib.order.viewmodel.OrderCustomerFeedBackViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情 - 客户回馈相片
 */
public class OrderCustomerFeedbackFragment extends BaseVmFragment<OrderCustomerFeedBackViewModel> implements CustomerImageAdapter.OnImageClickListener {

    CustomerImageAdapter imageAdapter;

    List<String> imageUrls = new ArrayList<>();

    RecyclerView recyclerView;

    /**
     * Use this factory rather than the constructor, because loadData reads the task id from
     * getArguments and a bare instance would have no arguments.
     */
    public static OrderCustomerFeedbackFragment newInstance(int taskId) {
        Bundle args = new Bundle();
        args.putInt(AppConstants.VAS_KEY_TASK_ID, taskId);
        OrderCustomerFeedbackFragment fragment = new OrderCustomerFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vas_order_customer_feedback;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // recycler view
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        imageAdapter = new CustomerImageAdapter();
        imageAdapter.setOnImageClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(imageAdapter);
        // An inflated placeholder carrying the no-data text is given to the adapter as its empty
        // view.
        final View view = View.inflate(context, R.layout.layout_vas_default_empty, null);
        ((TextView) view.findViewById(R.id.tv_vas_empty)).setText(R.string.vas_no_data);
        imageAdapter.setEmptyView(view);
    }

    @Override
    protected void loadData() {
        OrderImageListRequestModel request = new OrderImageListRequestModel();
        request.taskId = getArguments().getInt(AppConstants.VAS_KEY_TASK_ID);
        viewModel.getCustomerImages(request)
                .observe(this, new Observer<OrderCustomerImagesResponseModel>() {
                    @Override
                    public void onChanged(OrderCustomerImagesResponseModel data) {
                        // The adapter receives the list exactly as delivered, even when it is null
                        // or empty. URLs are gathered only from a non-empty list, in list order.
                        imageAdapter.setList(data.list);
                        if (data.list != null && data.list.size() > 0) {
                            for (OrderCustomerImagesResponseModel.OrderCustomerImagesModel item : data.list) {
                                imageUrls.add(item.imgUrl);
                            }
                        }

                    }
                });

    }

    @Override
    public void onImageClick(int position) {
        // The clicked adapter position is used as the starting index into imageUrls.
        new ImagePreview.Builder()
                .setImageUrls(imageUrls)
                .setPosition(position)
                .showIndicator()
                .build().show(context);
    }
}
