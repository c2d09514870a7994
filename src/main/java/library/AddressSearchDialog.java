/*
 * Lets the user search points of interest by keyword within the current city through AMap's
 * PoiSearch, and shows the hits in a paged list with each one's distance from the current
 * location. Tapping the address label swaps it for a search box. Each text change goes through
 * searchPoi, which resets to page 0 and sends an async query. onPoiSearched then replaces or
 * extends the list, and onLoadMore reuses the same query with the next page number. Picking a row
 * posts its PoiItem on the default EventBus and closes the dialog.
 */
package library;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.model.LocationModel;

import org.greenrobot.eventbus.EventBus;

public class AddressSearchDialog extends BaseDialog implements OnLoadMoreListener, OnItemClickListener, PoiSearch.OnPoiSearchListener {

    private LinearLayout searchLayout;
    private TextView addressView;
    private EditText keyEdit;
    private RecyclerView recyclerView;
    private TextView blankView;

    /**
     * poiSearch is built once in initView. query is rebuilt by every searchPoi call and reused by
     * onLoadMore, which only changes its page number.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private PoiAddressAdapter adapter;

    private String address;
    private String keyword;
    /**
     * Zero-based page of the current query. searchPoi and an empty result reset it to 0,
     * onLoadMore increments it, and a failed load-more steps it back so the next attempt asks for
     * the same page again.
     */
    private int pageNum = 0;

    private Context context;

    public AddressSearchDialog(Context context, String address) {
        super(context);
        this.context = context;
        this.address = address;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_edit_address;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        searchLayout = findViewById(R.id.ll_search);
        addressView = findViewById(R.id.tv_address);
        addressView.setText(address);
        // Hides the label and reveals the search layout, then focuses the edit box and opens the
        // keyboard so the user can type at once.
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                keyEdit.requestFocus();
                KeyboardUtils.showSoftInput(keyEdit);
            }
        });
        blankView = findViewById(R.id.tv_search_blank);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        keyEdit = findViewById(R.id.et_key);
        // Each text change stores the new keyword and starts a fresh search from page 0.
        keyEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                keyword = s.toString();
                searchPoi();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new PoiAddressAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The load-more module calls onLoadMore when the list is scrolled to its end.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // With false, load-more does not fire when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.setOnItemClickListener(this);

        try {
            // If construction throws, poiSearch stays null and no search is sent.
            poiSearch = new PoiSearch(context, null);
            poiSearch.setOnPoiSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard bound to keyEdit before the dialog goes away.
     */
    private void closeDialog() {
        KeyboardUtils.hideSoftInput(keyEdit);
        dismiss();
    }

    /**
     * Resets paging and sends a query for page 0. An empty keyword sends nothing: the list is
     * hidden and the blank view shown, but the adapter's data is left as is.
     */
    private void searchPoi() {
        pageNum = 0;
        if (TextUtils.isEmpty(keyword)) {
            recyclerView.setVisibility(View.GONE);
            blankView.setVisibility(View.VISIBLE);
            return;
        }
        if (poiSearch == null) {
            return;
        }
        query = new PoiSearch.Query(keyword, "", AppConstants.currentLocation.city);
        // Ten results per page, starting at pageNum (0 here), limited by setCityLimit to the
        // current location's city.
        query.setPageSize(10);
        query.setPageNum(pageNum);
        query.setCityLimit(true);
        poiSearch.setQuery(query);
        poiSearch.searchPOIAsyn();
    }

    /**
     * On each finger-down, the keyboard is hidden when shouldHideKeyboard says the touch calls for
     * it. The event is still passed to super, so normal touch handling goes on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (shouldHideKeyboard(keyEdit, ev)) {
                KeyboardUtils.hideSoftInput(keyEdit);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * this.adapter is needed because the parameter of the same name shadows the field. The PoiItem
     * at the tapped position is posted before the dialog closes.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        EventBus.getDefault().post(this.adapter.getData().get(position));
        closeDialog();
    }

    /**
     * Pre-increments the page and resends the existing query. After page 0 has loaded, the first
     * call requests page 1. It relies on query having been set by an earlier searchPoi.
     */
    @Override
    public void onLoadMore() {
        query.setPageNum(++pageNum);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    /**
     * Handles both first pages and load-more pages, telling them apart by pageNum. A non-null
     * result with code 1000 updates the list, and a null result with that code changes nothing.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // 1000 is the AMap search success code; any other code is treated as a failure.
        if (code == 1000) {
            if (poiResult != null) {
                if (poiResult.getPois() == null || poiResult.getPois().size() <= 0) {
                    if (pageNum == 0) {
                        recyclerView.setVisibility(View.GONE);
                        blankView.setVisibility(View.VISIBLE);
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                    // After an empty result the next search or load-more counts from page 0 again.
                    pageNum = 0;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    blankView.setVisibility(View.GONE);
                    // Page 0 replaces the list contents, and later pages are appended to it.
                    if (pageNum == 0)
                        adapter.setList(poiResult.getPois());
                    else
                        adapter.addData(poiResult.getPois());
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            // Only a failed load-more rolls back. If pageNum is 2 when the call fails, it drops to
            // 1, so the next onLoadMore asks for page 2 again. A failed first page just shows the
            // toast.
            if (pageNum > 0) {
                pageNum--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            ToastUtils.show("errorCode=" + code);
        }
    }

    /**
     * Row adapter for PoiItem results. Implementing LoadMoreModule is what lets getLoadMoreModule
     * be used on it.
     */
    class PoiAddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> implements LoadMoreModule {
        PoiAddressAdapter() {
            super(R.layout.layout_search_address);
        }

        @Override
        protected void convert(BaseViewHolder holder, PoiItem item) {
            LocationModel current = AppConstants.currentLocation;
            LatLng location = new LatLng(current.latitude, current.longitude);
            LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            // The address line joins province, city, district and snippet with no separator. The
            // distance is the straight-line length between the current location and the item,
            // formatted and placed after a fixed prefix.
            holder.setText(R.id.tv_place, item.getTitle())
                    .setText(R.id.tv_address, item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet())
                    .setText(R.id.tv_distance, "距您" + DistanceFormatter.formatDistance(AMapUtils.calculateLineDistance(location, latLng)));
        }
    }
}
