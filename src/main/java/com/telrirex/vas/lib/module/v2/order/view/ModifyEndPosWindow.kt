/*
 * Shows a popup where the user types an address, runs an AMap POI keyword search on each edit or
 * on the keyboard's search or done action, and lists up to 30 results. Results are written into
 * mDatas, which is also handed to the adapter, so list positions and mDatas indices line up.
 * Tapping a row makes it the one selected entry. The confirm button passes that entry to the
 * registered OnPoiSelectedListener and dismisses the window, or shows a toast if nothing is
 * selected. setContentView runs before the findViewById calls in init, which then wire the
 * listeners through setupViews.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocationClient
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.PoiItemModel
import com.telrirex.vas.lib.widget.button.CommonShapeButton

import library.AppConstants
import library.DimenUtils
import library.KeyboardUtils as InputMethodUtils
import library.KeyboardUtils
import library.ModifyEndPosAdapter as PoiItemAdapter
import com.chad.library.adapter.base.BaseQuickAdapter as QuickAdapter
import library.ToastUtils

import razerdp.basepopup.BasePopupWindow

/**
 * 高德搜索目的地弹窗
 */
class ModifyEndPosWindow(context: Context) : BasePopupWindow(context) {
    private var titleView: TextView
    private var recyclerView: RecyclerView
    private var closeButton: ImageView
    private var confirmButton: CommonShapeButton
    private var addressEdit: EditText
    /**
     * Created in setupViews, which init calls, so it is set before any listener can fire.
     */
    private lateinit var mAdapter: PoiItemAdapter
    /**
     * Holds the rows and their isSelected flags; the same instance is passed to setNewData, so a
     * row position is also an index into this list.
     */
    private lateinit var mDatas: MutableList<PoiItemModel>
    /**
     * Optional; when it is null, confirming a selection still dismisses the window but reports
     * nothing.
     */
    private var poiSelectedListener: OnPoiSelectedListener? = null

    init {
        setContentView(R.layout.view_window_modify_endpos)
        setMaxHeight(DimenUtils.dp2px(480))
        titleView = findViewById(R.id.tv_title)
        recyclerView = findViewById(R.id.rv)
        closeButton = findViewById(R.id.iv_close)
        confirmButton = findViewById(R.id.csb_confirm)
        addressEdit = findViewById(R.id.et_address)
        addressEdit.setTextIsSelectable(true)
        setupViews()
    }

    fun setOnPoiSelectedListener(listener: OnPoiSelectedListener) {
        this.poiSelectedListener = listener
    }

    fun setTitleText(txt: String) {
        titleView.text = txt
    }

    private fun setupViews() {
        mAdapter = PoiItemAdapter()
        mDatas = mutableListOf()
        recyclerView.layoutManager = LinearLayoutManager(getContext()!!)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { quickAdapter, view, position ->
            onAdapterItemClick(quickAdapter, view, position)
        }
        closeButton.setOnClickListener { view -> onCloseClick(view) }
        confirmButton.setOnClickListener { view -> onConfirmClick(view) }
        addressEdit.setOnClickListener { view -> onAddressClick(view) }
        addressEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every text change starts its own asynchronous search. Only a result whose keyword
                // still matches the field's text is shown.
                searchPoi(addressEdit.text.toString())
            }

        })
        addressEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search and done IME actions are consumed. Returning false for any other
                // action leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    searchPoi(addressEdit.text.toString())
                    InputMethodUtils.hideSoftInput(addressEdit)
                    return true
                }
                return false
            }

        })
    }

    /**
     * Wraps each PoiItem in a PoiItemModel and appends it. A null list adds nothing, while null
     * entries become models with a null poiItem. Nothing is cleared here, so callers clear mDatas
     * first.
     */
    private fun addPoiItems(items: List<PoiItem?>?) {
        val poiList: MutableList<PoiItemModel> = mutableListOf()
        items?.apply {
            for (poiItem in items) {
                val model = PoiItemModel()
                model.poiItem = poiItem
                poiList.add(model)
            }
        }
        mDatas.addAll(poiList)
    }

    private fun onAdapterItemClick(adapter: QuickAdapter<*, *>, view: View, position: Int) {
        // Clearing every flag before setting the tapped one keeps at most one row selected, which
        // confirmSelection relies on.
        for (datum in mDatas) {
            datum.isSelected = false
        }
        mDatas[position].isSelected = true
        mAdapter.notifyDataSetChanged()
        InputMethodUtils.hideSoftInput(addressEdit)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        confirmSelection()
    }

    private fun onAddressClick(view: View) {
        KeyboardUtils.showSoftInput(addressEdit)
    }

    private fun searchPoi(keyword: String) {
        // The privacy flags are set again on every search, before each PoiSearch is created.
        AMapLocationClient.updatePrivacyShow(getContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(getContext(), true);
        // One page of at most 30 results is requested, limited to the province of the current
        // location; later pages are never fetched.
        val query = PoiSearch.Query(keyword, "", AppConstants.currentLocation.province)
        query.setExtensions(PoiSearch.EXTENSIONS_ALL)
        query.setPageSize(30)
        query.setPageNum(0)
        val poiSearch = PoiSearch(getContext(), query)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {

            }

            override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
                // Example: typing "ab" then "abc" fires two searches; if the "ab" result arrives
                // while the field reads "abc", it is dropped here and the list keeps its contents.
                if (keyword != addressEdit.text.toString()) return
                // Clearing replaces the old results, so an earlier selection is lost when new
                // results arrive.
                mDatas.clear()
                addPoiItems(poiResult?.getPois())
                mAdapter.setNewData(mDatas)
                // The empty view is inflated again after every result, so the adapter has
                // something to show when a search finds nothing.
                showEmptyAdapterView()
            }

        })
        poiSearch.searchPOIAsyn()
    }

    private fun showEmptyAdapterView() {
        val emptyView = View.inflate(getContext(), R.layout.empty_search_location, null)
        mAdapter.setEmptyView(emptyView)
    }

    private fun confirmSelection() {
        var selectedPoi: PoiItemModel? = null
        var hasSelectedNode = false
        // If several entries were flagged, the last one would win, but onAdapterItemClick keeps at
        // most one flagged.
        for (datum in mDatas) {
            if (datum.isSelected) {
                selectedPoi = datum
                hasSelectedNode = true
            }
        }
        // With no selection, for example right after a new search cleared the list, a toast is
        // shown and the window stays open.
        if (!hasSelectedNode) {
            ToastUtils.show("请先选择目的地")
            return
        }
        poiSelectedListener?.onPoiSelected(selectedPoi)
        dismiss()
    }

    fun interface OnPoiSelectedListener {
        fun onPoiSelected(poiItem: PoiItemModel?)
    }
}
