/*
 * Screen for viewing and uploading an order's material photos, grouped into sections in a
 * two-column grid, plus a logistics number and a 60-character remark. `initData` reads the task ID
 * and order number, `loadWorkInfo` fetches the task, and `bindTaskInfo` fills the fields and
 * builds a new sectioned adapter. For statuses 02, 05, 06 and 07, `bindTaskInfo` also merges
 * locally stored images into the server groups. EventBus events, subscribed from `getLayoutId`
 * until `onDestroy`, report deletions and upload results; the handlers update the matching image
 * model and recompute `allRequiredUploaded` through `updateValidity`. Status 03 makes the fields
 * read-only and hides empty groups.
 */
package library;

import androidx.lifecycle.Observer;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.model.OrderImageUploadResultModel;
import com.telrirex.vas.lib.order.model.request.OrderImageListRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderImageServerTimeResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderMaterialImageModel;
import com.telrirex.vas.lib.order.model.response.OrderMaterialSectionImageModel;
import com.telrirex.vas.lib.order.model.response.OrderNewMaterialResponseModel;
import com.telrirex.vas.lib.order.viewmodel.OrderMaterialUploadViewModel;
import com.telrirex.vas.lib.widget.sectionedrecyclerviewadapter.Section;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderMaterialUploadFragment extends BaseFragment2<OrderMaterialUploadViewModel> implements ImageSection.ImageActionListener {
    LinearLayout logisticsLayout, remarkLayout;
    EditText logisticsNoEdit, remarkEdit;
    TextView remarkCountText;

    /**
     * Created lazily on the first remark edit and reused for every counter update.
     */
    StringBuilder remarkCountBuilder;

    OrderNewMaterialResponseModel materialResponse;
    com.telrirex.vas.lib.widget.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter sectionAdapter;

    RecyclerView recyclerView;

    /**
     * `serverTime` is filled asynchronously by `fetchServerTime`, and `signName` by the signature
     * dialog. Both feed the watermark in `shareWithWatermark`.
     */
    String signName, serverTime = "";
    int taskId;
    OrderMaterialImageModel currentImage;
    RelativeLayout remarkContainer;

    /**
     * Static, so it is shared by all instances and keeps the last bound task's status after this
     * fragment is gone.
     */
    public static String currentTaskStatus= "";//当前节点状态
    /**
     * Product type compared with the response's `productType` to decide whether the logistics
     * number row is shown.
     */
    final String vasProductType = "0201";

    public boolean logisticsRequired = false;
    /**
     * The arguments stored here are read back in `initData`, so the fragment must be created
     * through this method.
     */
    public static OrderMaterialUploadFragment newInstance(int id, String orderNo) {
        Bundle args = new Bundle();
        args.putInt(AppConstants.KEY_TASK_ID, id);
        args.putString(AppConstants.ORDER_NO, orderNo);
        OrderMaterialUploadFragment fragment = new OrderMaterialUploadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {

        // Registering here pairs with the unregister in `onDestroy`. EventBus rejects registering
        // the same subscriber twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        return R.layout.fragment_vas_order_new_material_upload;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        logisticsLayout = findView(R.id.ll_logistics);
        remarkLayout = findView(R.id.ll_vas_remark);
        remarkContainer = findView(R.id.rl_vas_remark);
        logisticsNoEdit = findView(R.id.et_vas_logisticsNo);
        remarkEdit = findView(R.id.et_vas_remark);
        remarkCountText = findView(R.id.tv_vas_remark_word);
        remarkEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (remarkCountBuilder == null) {
                    remarkCountBuilder = new StringBuilder();
                }
                remarkCountBuilder.delete(0, remarkCountBuilder.length());
                // The counter shows the current length over 60, for example 12 characters gives
                // "12/60". The length itself is not limited here.
                remarkCountBuilder.append(s.length()).append("/60");
                remarkCountText.setText(remarkCountBuilder.toString());
            }
        });
        // Cursors appear on touch and are hidden again by `hideCursors`.
        enableCursorOnTouch(logisticsNoEdit);
        enableCursorOnTouch(remarkEdit);

        recyclerView = findView(R.id.rcv_vas_upload_pic);
    }

    /**
     * 设置编辑框触摸出现光标
     */
    @SuppressLint("ClickableViewAccessibility")
    private void enableCursorOnTouch(final EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent action) {
                if (action.getAction() == MotionEvent.ACTION_DOWN) {
                    editText.setCursorVisible(true);
                }
                // Returning false leaves the touch unconsumed, so the `EditText` still takes focus
                // and handles the event normally.
                return false;
            }
        });
    }

    private void showSignDialog() {
        // The signed name returned by the dialog becomes the watermark prefix in
        // `shareWithWatermark`.
        new SignatureDialog(context).setOnSignListener(new SignatureDialog.OnSignListener() {
            @Override
            public void onSign(String signName) {
                OrderMaterialUploadFragment.this.signName = signName;
            }
        }).show();

    }

    public String getLogisticsNo() {
        return logisticsNoEdit.getText().toString();
    }

    public String getRemark() {
        return remarkEdit.getText().toString();
    }

    /**
     * Holds one pass or fail entry per section position, rebuilt by each `updateValidity` call.
     */
    SparseBooleanArray itemValidity = new SparseBooleanArray();

    /**
     * Stays false until the first `updateValidity` call, and keeps its last value between calls.
     */
    boolean allRequiredUploaded;

    private boolean hasFailedImage(List<OrderMaterialImageModel> list) {
        for (OrderMaterialImageModel orderMaterialImageModel : list) {
            // Comparing from the literal makes a null status count as not failed.
            if ("FAIL".equals(orderMaterialImageModel.mImageUpLoadStatus)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasUploadingImage(List<OrderMaterialImageModel> list) {
        for (OrderMaterialImageModel orderMaterialImageModel : list) {
            if ("UPLOADING".equals(orderMaterialImageModel.mImageUpLoadStatus)) {
                return true;
            }
        }
        return false;
    }

    private void removeExtraPlaceholder(final ImageSection section, final List<OrderMaterialImageModel> list) {
        // Only sections whose `necessary` is "1" are trimmed; `refreshSections` calls this only
        // for sections that can add images.
        if(!"1".equals(section.getSectionModel().necessary)){
            return;
        }
        // A list one longer than `maxCount` loses its last entry. For example, with `maxCount` 4 a
        // 5-entry list drops index 4, and the adapter is told of the removal at that position.
        if (list.size() == section.getSectionModel().maxCount + 1) {
            int lastIndex = list.size() - 1;
            list.remove(lastIndex);
            sectionAdapter.notifyItemRemovedFromSection(section, lastIndex);
            return;
        }
    }

    /**
     * 计算各分组的图片是否满足上传要求
     */
    private void updateValidity() {
        // Cleared first so entries from sections that no longer exist do not count toward the
        // total.
        itemValidity.clear();

        //最少数量
        int sectionSize = sectionAdapter.getSectionCount();
        for (int i = 0; i < sectionSize; i++) {
            ImageSection section = (ImageSection) sectionAdapter.getSection(i);
            boolean necessaryResult = false;
            // Sections that allow adding images pass by count. Only entries with a URL and status
            // SUCCESS count, so with `minCount` 2, one SUCCESS and one UPLOADING image give false.
            if ("1".equals(section.getSectionModel().canAdd)) {
                //依赖最小数量
                int minCount = 0;

                for (OrderMaterialImageModel orderMaterialImageModel : section.getImageList()) {

                    if (!TextUtils.isEmpty(orderMaterialImageModel.imgUrl) && "SUCCESS".equals(orderMaterialImageModel.mImageUpLoadStatus)) {
                        minCount++;
                    }
                }

                if (minCount >= section.getSectionModel().minCount) {
                    necessaryResult = true;
                }

            } else {
                //是否必非空并且已上传
                int totalCount = 0;
                // Fixed sections pass only when every slot marked `necessary` has both a URL and a
                // server `id`. A section with no necessary slots has 0 of 0 and passes.
                int completeCount = 0;
                for (OrderMaterialImageModel orderMaterialImageModel : section.getImageList()) {
                    if (orderMaterialImageModel.necessary) {
                        totalCount++;
                        if (!TextUtils.isEmpty(orderMaterialImageModel.imgUrl)&&null!=orderMaterialImageModel.id) {
                            completeCount++;
                        }
                    }
                }
                if (totalCount==completeCount){
                    necessaryResult = true;
                }

            }
            itemValidity.put(i, necessaryResult);

        }
        int trueCount = 0;
        for (int j = 0; j < itemValidity.size(); j++) {
          if(itemValidity.valueAt(j)){
                trueCount++;
            }
        }
        // Every section must pass. With zero sections both counts are 0, so the result is true.
        allRequiredUploaded = trueCount==sectionSize;
    }

    /**
     * The observer runs on every emission of the local image list, redoing the merge, the adapter
     * refresh and the validity check each time.
     */
    private void loadLocalImages() {

        // Runs before the local images are merged, so the result reflects only the server data
        // until the merge below recomputes it.
        updateValidity();
        ((OrderMaterialUploadViewModel) viewModel).getLocalImageList(taskId).observe(this, new Observer<List<OrderMaterialImageModel>>() {
            @Override
            public void onChanged(List<OrderMaterialImageModel> orderMaterialImageModels) {
                // Order matters: the models are merged first, `refreshSections` then redraws and
                // trims placeholders, and `updateValidity` finally reads the settled lists.
                mergeLocalImages(orderMaterialImageModels);
                refreshSections();
                updateValidity();
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager =
                new GridLayoutManager(context, 2);
        // Relies on `sectionAdapter` already being set, which `bindTaskInfo` does just before
        // calling this.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //分组标题占满两列
                return sectionAdapter.getSectionItemViewType(position) == 0
                        ? 2 : 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sectionAdapter);
    }

    private void bindTaskInfo() {
        // Without a response nothing is bound, and `sectionAdapter` stays as it was, possibly
        // null.
        if (materialResponse == null) {
            return;
        }

        // Logistics input applies only when the product type matches `vasProductType`;
        // `logisticsRequired` is public so callers can check it.
        logisticsRequired = vasProductType.equals(materialResponse.productType);

        logisticsNoEdit.setText(TextUtils.isEmpty(materialResponse.returnLogisticsNo) ?
                "" : materialResponse.returnLogisticsNo);
        logisticsLayout
                .setVisibility(logisticsRequired?
                        View.VISIBLE : View.GONE);

        // Status 03 locks both text fields and swaps in the read-only background.
        logisticsNoEdit.setEnabled(!"03".equals(materialResponse.taskStatus));

        logisticsNoEdit.setBackgroundResource("03".equals(materialResponse.taskStatus) ?
                R.drawable.shape_vas_logistics_unedit_bg : R.drawable.shape_vas_logistics_edit_bg);

        // The remark row is hidden only when the task is in status 03 and has no remark; otherwise
        // it is shown, editable or not.
        remarkLayout.setVisibility("03".equals(materialResponse.taskStatus) && TextUtils.isEmpty(materialResponse.remark) ?
                View.GONE : View.VISIBLE);
        remarkEdit.setBackgroundResource("03".equals(materialResponse.taskStatus) ?
                R.drawable.shape_vas_logistics_unedit_bg : R.drawable.shape_vas_logistics_edit_bg);

        remarkEdit.setEnabled(!"03".equals(materialResponse.taskStatus));
        remarkEdit.setText(TextUtils.isEmpty(materialResponse.remark) ?
                "" : materialResponse.remark);


        // Uses the same "length/60" form as the text watcher. For example, remark "abc" gives
        // "3/60".
        remarkCountText.setText(TextUtils.isEmpty(materialResponse.remark) ?
                "0/60" : new StringBuilder().append(materialResponse.remark.length()).append("/60").toString());
        remarkCountText.setVisibility("03".equals(materialResponse.taskStatus) ?
                View.GONE : View.VISIBLE);

        currentTaskStatus = materialResponse.taskStatus;


        if (materialResponse.list != null) {
            // A fresh adapter is built on every response, so sections from an earlier response are
            // dropped.
            sectionAdapter = new com.telrirex.vas.lib.widget.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter();
            for (OrderMaterialSectionImageModel orderMaterialSectionImageModel : materialResponse.list) {
                //状态为03时跳过没有图片的分组
                if (!("03".equals(materialResponse.taskStatus) && orderMaterialSectionImageModel.imgList.size() == 0)) {
                    // The first-group flag uses the position in the server list, not among added
                    // sections. If group 0 is skipped under status 03, no section gets true.
                    ImageSection section = new ImageSection(context, sectionAdapter, orderMaterialSectionImageModel,
                            materialResponse.list.indexOf(orderMaterialSectionImageModel) == 0, this);
                    sectionAdapter.addSection(section);
                }
            }

            setupRecyclerView();
            // Only these statuses load local images. For the others `updateValidity` is not run
            // here, so `isAllUploaded` keeps its previous value until an image event recomputes
            // it.
            switch (materialResponse.taskStatus) {
                case "02":
                case "05":
                case "06":
                case "07":
                    loadLocalImages();
                    break;
            }
        }

    }

    /**
     * Local images are copied into the server groups before the adapter is refreshed. In
     * add-capable groups whose `groupType` equals the image's `imgType`, the image is inserted. In
     * fixed groups, the first slot with the same `imgType` takes its fields.
     */
    private void mergeLocalImages(List<OrderMaterialImageModel> orderMaterialImageModels) {
        if (orderMaterialImageModels == null || orderMaterialImageModels.size() <= 0) {
            return;
        }
        //更新数据
        for (OrderMaterialImageModel orderMaterialImageModel : orderMaterialImageModels) {
            // An empty or missing server list ends the whole merge, since no group can take any
            // image.
            if (materialResponse.list == null || materialResponse.list.size() <= 0) {
                break;
            }

            for (OrderMaterialSectionImageModel orderMaterialSectionImageModel : materialResponse.list) {

                if ("1".equals(orderMaterialSectionImageModel.canAdd)) {

                    if (orderMaterialSectionImageModel.groupType.equals(orderMaterialImageModel.imgType)) {
                        for (OrderMaterialImageModel orderMaterialImageModel1 : orderMaterialSectionImageModel.imgList) {
                            if(!orderMaterialImageModel1.isItem){
                                int index = orderMaterialSectionImageModel.imgList.indexOf(orderMaterialImageModel1);
                                // Inserting at the first non-item (placeholder) position keeps the
                                // placeholder after the real images. The immediate break avoids
                                // continuing the for-each over a list just modified.
                                orderMaterialSectionImageModel.imgList.add(index,orderMaterialImageModel);
                                break;
                            }
                        }

                        // Once the matching add-capable group is found, later groups are not
                        // searched, even if the image was not inserted because no placeholder
                        // existed.
                        break;
                    }
                } else {
                    // Fixed groups do not stop the outer loop, so every fixed group with a slot of
                    // that `imgType` receives a copy.
                    for (OrderMaterialImageModel materialImageModel : orderMaterialSectionImageModel.imgList) {

                        if (materialImageModel.imgType.equals(orderMaterialImageModel.imgType)) {
                            // Fields are copied onto the existing slot object rather than
                            // replacing it, so the slot keeps its position and its other fields
                            // such as `necessary` and `isItem`.
                            materialImageModel.taskId = orderMaterialImageModel.taskId;
                            materialImageModel.imgType = orderMaterialImageModel.imgType;
                            materialImageModel.imgId = orderMaterialImageModel.imgId;
                            materialImageModel.imgUrl = orderMaterialImageModel.imgUrl;
                            materialImageModel.imgName = orderMaterialImageModel.imgName;
                            materialImageModel.imgLatitude = orderMaterialImageModel.imgLatitude;
                            materialImageModel.imgLongitude = orderMaterialImageModel.imgLongitude;
                            materialImageModel.imgAddress = orderMaterialImageModel.imgAddress;
                            materialImageModel.imgSource = orderMaterialImageModel.imgSource;
                            materialImageModel.imgTime = orderMaterialImageModel.imgTime;
                            materialImageModel.seq = orderMaterialImageModel.seq;
                            materialImageModel.mImageUpLoadStatus = orderMaterialImageModel.mImageUpLoadStatus;
                            break;
                        }
                    }
                }
            }

        }


    }

    public void loadWorkInfo() {

        OrderImageListRequestModel requestModel = new OrderImageListRequestModel();
        requestModel.taskId = taskId;
        ((OrderMaterialUploadViewModel) viewModel).getWorkInfo(requestModel).observe(this, new Observer<OrderNewMaterialResponseModel>() {
            @Override
            public void onChanged(OrderNewMaterialResponseModel orderNewMaterialResponseModels) {

                // Each response replaces the stored one and rebuilds the whole view from it.
                materialResponse = orderNewMaterialResponseModels;

                bindTaskInfo();
            }
        });
    }

    /**
     * True when any section holds an image with status FAIL. It needs `sectionAdapter`, which
     * exists only after `bindTaskInfo` saw a group list.
     */
    public boolean hasFailedUploads() {
        int sectionSize = sectionAdapter.getSectionCount();
        int failedCount = 0;
        for (int i = 0; i < sectionSize; i++) {
            ImageSection section = (ImageSection) sectionAdapter.getSection(i);
            boolean r = hasFailedImage(section.getImageList());
            if (r) {
                failedCount++;
            }
        }
        return failedCount > 0;
    }

    /**
     * Same section walk as `hasFailedUploads`, looking for status UPLOADING instead.
     */
    public boolean hasUploadingUploads() {
        int sectionSize = sectionAdapter.getSectionCount();
        int uploadingCount = 0;
        for (int i = 0; i < sectionSize; i++) {
            ImageSection section = (ImageSection) sectionAdapter.getSection(i);
            boolean r = hasUploadingImage(section.getImageList());
            if (r) {
                uploadingCount++;
            }
        }
        return uploadingCount > 0;
    }

    public void hideCursors() {

        logisticsNoEdit.setCursorVisible(false);
        remarkEdit.setCursorVisible(false);
    }

    /**
     * Returns the value cached by the last `updateValidity` run; nothing is recomputed here.
     */
    public boolean isAllUploaded() {


        return allRequiredUploaded;
    }

    @Override
    public void initData() {
        // Assumes arguments set by `newInstance`; the task ID feeds every request and upload
        // lookup.
        taskId = getArguments().getInt(AppConstants.KEY_TASK_ID);
        orderNo = getArguments().getString(AppConstants.ORDER_NO);

        loadWorkInfo();

    }

    /**
     * Used as the folder name for the watermarked image in `shareWithWatermark`.
     */
    String orderNo;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Handles an image removed elsewhere. Add-capable entries are deleted from their section,
     * while fixed slots are emptied, and validity is recomputed either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshImageList(OrderMaterialImageModel orderMaterialImageModel) {

        ImageSection section = (ImageSection) sectionAdapter.getSection(orderMaterialImageModel.sectionIndex);
        List<OrderMaterialImageModel> list = section.getImageList();

        LogUtils.d("fmt", "canAdd=" + orderMaterialImageModel.canAdd);
        // The branch follows the event model's own `canAdd` value, not the section's.
        if ("1".equals(orderMaterialImageModel.canAdd)) {
            removeImage(orderMaterialImageModel, list, section);
            addPlaceholderIfNeeded(section, list);
        } else {
            resetImage(orderMaterialImageModel, list, section);
        }

        // Runs after the placeholder check, which completes synchronously, so validity sees the
        // final list.
        updateValidity();
    }

    private void resetImage(OrderMaterialImageModel orderMaterialImageModel, List<OrderMaterialImageModel> list, Section section) {
        for (OrderMaterialImageModel orderMaterialImageModel1 : list) {
            // Matching is by `imgId`, and only the first match is changed.
            if (orderMaterialImageModel.imgId.equals(orderMaterialImageModel1.imgId)) {
                int index = list.indexOf(orderMaterialImageModel1);
                // A null `id` and empty URL make a necessary slot count as incomplete in
                // `updateValidity`; the READY status marks it as free for a new photo.
                orderMaterialImageModel1.id = null;
                orderMaterialImageModel1.imgUrl = "";
                orderMaterialImageModel1.imgId = "";
                orderMaterialImageModel1.mImageUpLoadStatus = "READY";

                sectionAdapter.notifyItemChangedInSection(section, index);
                break;
            }
        }
    }

    private void removeImage(OrderMaterialImageModel orderMaterialImageModel, List<OrderMaterialImageModel> list, Section section) {
        for (OrderMaterialImageModel orderMaterialImageModel1 : list) {
            if (orderMaterialImageModel.imgId.equals(orderMaterialImageModel1.imgId)) {
                // The index is taken before removal so the adapter is told the position the item
                // occupied. The break follows the removal, so the for-each does not continue over
                // the changed list.
                int index = list.indexOf(orderMaterialImageModel1);
                list.remove(orderMaterialImageModel1);
                sectionAdapter.notifyItemRemovedFromSection(section, index);
                break;
            }
        }
    }

    @Override
    public void onUploadImage(ImageSection section, OrderMaterialImageModel orderMaterialImageModel) {
        final List<OrderMaterialImageModel> list = section.getImageList();
        // The item is redrawn before the upload starts; the result returns later as an
        // `OrderImageUploadResultModel` event.
        sectionAdapter.notifyItemChangedInSection(section, list.indexOf(orderMaterialImageModel));
        viewModel.uploadImage(orderMaterialImageModel);
    }

    @Override
    public void onTakePhoto(ImageSection section, OrderMaterialImageModel orderMaterialImageModel) {
        // The tapped image is remembered so `shareWithWatermark` knows which material the photo
        // belongs to.
        currentImage = orderMaterialImageModel;
        fetchServerTime();
    }

    /**
     * 查看图片服务器时间
     */
    private void fetchServerTime() {

        ((OrderMaterialUploadViewModel) viewModel).getImageServerTime().observe(this, new Observer<OrderImageServerTimeResponseModel>() {
            @Override
            public void onChanged(OrderImageServerTimeResponseModel orderImageServerTimeResponseModel) {
                serverTime = orderImageServerTimeResponseModel.time;
            }
        });

        // The dialog opens without waiting for the server time, so `serverTime` may still hold ""
        // or an earlier value until the observer fires.
        showSignDialog();
    }

    /**
     * Applies an upload result to the image with the same `imgName` in the reported section,
     * copying status, server `id`, `imgId` and access URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshImageList(OrderImageUploadResultModel uploadResultModel) {

        ImageSection section = (ImageSection) sectionAdapter.getSection(uploadResultModel.sectionIndex);
        List<OrderMaterialImageModel> list = section.getImageList();
        for (OrderMaterialImageModel orderMaterialImageModel : list) {
            if (uploadResultModel.imageName.equals(orderMaterialImageModel.imgName)) {
                orderMaterialImageModel.mImageUpLoadStatus = uploadResultModel.uploadStatus;
                orderMaterialImageModel.id = uploadResultModel.id;
                orderMaterialImageModel.imgId = uploadResultModel.imgId;
                orderMaterialImageModel.imgUrl = uploadResultModel.accessUrl;

                sectionAdapter.notifyItemChangedInSection(section, list.indexOf(orderMaterialImageModel));
                break;
            }
        }
        // Only SUCCESS recomputes validity. A FAIL status is left for `hasFailedUploads` to find,
        // and `allRequiredUploaded` keeps its last value.
        if("SUCCESS".equals(uploadResultModel.uploadStatus)){
            updateValidity();
        }


    }

    public void shareWithWatermark(final Intent shareIntent) {
        // The logo bitmap is decoded on every call and handed to the compressor as the watermark
        // source.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.water_logo);

        ImageCompressor2.CompressorBuilder builder =
                new ImageCompressor2.CompressorBuilder(context);
        ImageCompressor2.CompressCallback callback = new ImageCompressor2.CompressCallback() {
           
        };
        // Signature name, server time, order number and current image all come from state set by
        // earlier steps (`showSignDialog`, `fetchServerTime`, `initData`, `onTakePhoto`).
        ImageCompressor2 compressor = builder.setQuality(taskId).setPrefix(signName)
                .setSuffix(serverTime)
                .setFolder(orderNo)
                .setMaterial(currentImage)
                .setIntent(shareIntent)
                .setCallback(callback).build();
        compressor.onBitmapReady(bitmap);

    }

    /**
     * 添加空的图片占位
     */
    @SuppressLint("CheckResult")
    private void addPlaceholderIfNeeded(final ImageSection section, final List<OrderMaterialImageModel> list) {

        //当前图片数量为最大值的前一个，检查是否都有图片
        io.reactivex.Observable.fromArray(list.toArray(new OrderMaterialImageModel[list.size()])).all(new Predicate<OrderMaterialImageModel>() {
            @Override
            public boolean test(OrderMaterialImageModel orderMaterialImageModel) throws Exception {
                // `all` emits true only when every entry is a real image, which includes an empty
                // list, so a list that still holds a placeholder gets no second one.
                return orderMaterialImageModel.isItem;
            }
        }).flatMap(new Function<Boolean, SingleSource<Boolean>>() {
            @Override
            public SingleSource<Boolean> apply(Boolean allHaveData) throws Exception {
                if (allHaveData) {
                    // A placeholder is added only when the list is exactly one short of
                    // `maxCount`. For example, with `maxCount` 4, deleting from 4 real images
                    // leaves 3, and a placeholder makes it 4 again.
                    if(list.size()==section.getSectionModel().maxCount-1){
                        return Single.just(true);
                    }
                }
                return Single.just(false);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean havePlaceholder) throws Exception {
                if (havePlaceholder) {
                    OrderMaterialImageModel holdItem = new OrderMaterialImageModel();
                    holdItem.isItem = false;
                    list.add(holdItem);

                    // Without a scheduler this chain runs synchronously, so the insert and
                    // notification happen before the method returns.
                    sectionAdapter.notifyItemInsertedInSection(section, list.indexOf(holdItem));
                }
            }
        });


    }

    private void refreshSections() {

        // Reached only from the local-image observer, which `bindTaskInfo` sets up only when the
        // group list is non-null.
        if (materialResponse == null || materialResponse.list.size() <= 0) {
            return;
        }
        int sectionSize = sectionAdapter.getSectionCount();
        for (int i = 0; i < sectionSize; i++) {
            ImageSection section = (ImageSection) sectionAdapter.getSection(i);
            int size = section.getImageList().size();

            // Every item in each section is redrawn, since merged local images may have changed
            // any slot.
            sectionAdapter.notifyItemRangeChangedInSection(section, 0, size);
            if ("1".equals(section.getSectionModel().canAdd)) {
                //检查是否有多余的占位图片
                removeExtraPlaceholder(section, section.getImageList());
            }
        }
    }


}
