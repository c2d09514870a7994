/*
 * Lets the user look up orders by a typed search condition and take one by assigning it to a
 * store. A search fills the order list, and tapping an item's take-order view stores that item in
 * selectedOrder. It then loads nearby stores, first getting location permission and a location fix
 * if no positive latitude is known yet. One store goes straight to a confirm dialog, while several
 * replace the order list with a provider-grouped, single-select store list and a confirm button. A
 * successful take closes the host activity and opens the order detail screen.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import library.setEnableLoadMore
import library.loadMoreComplete
import android.content.Intent
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import com.telrirex.vas.lib.module.v2.order.activity.OrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.model.QueryOrderModel
import com.telrirex.vas.lib.module.v2.order.model.QueryOrderResModel
import com.telrirex.vas.lib.module.v2.order.model.StoreModel
import com.telrirex.vas.lib.module.v2.order.model.StoreResModel
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderModel
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderMultiProviderModel
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderResModel
import com.telrirex.vas.lib.module.v2.order.viewmodel.CheckQrcodeViewModel
import library.AppConstants
import library.BindingViewModelFragment
import library.BundleKeys
import library.FragmentCheckOrderBinding
import library.KeyboardUtils
import library.LocationUtils
import library.OrderListAdapter
import library.PermissionRequester
import library.StoreListAdapter
import library.ToastUtils

/**
 * 查单接单
 */
class LookTakeOrderFragment :
    BindingViewModelFragment<CheckQrcodeViewModel, FragmentCheckOrderBinding>(R.layout.fragment_check_order) {

    /**
     * Sent as the page number on every store query; nothing in this class changes it, so each
     * query and each pull-to-refresh asks for the first page of up to pageSize stores.
     */
    private var pageNum = 1
    private var pageSize = 100

    private lateinit var adapter: OrderListAdapter
    private lateinit var storeAdapter: StoreListAdapter
    /**
     * Backing list handed to the order adapter in initOrderList; searchOrder appends each
     * successful result to it.
     */
    private lateinit var datas: MutableList<QueryOrderResModel>

    /**
     * Set on each take-order tap and read later by pull-to-refresh, the confirm button and the
     * single-store dialog, which take its orderNo (null if nothing was tapped).
     */
    private var selectedOrder: QueryOrderResModel? = null
    private var selectedIndex = -1


    /**
     * The flag is inverted relative to the button state: true disables the button with the light
     * tint, false enables it with the strong tint, so the store list starts with true and a store
     * tap passes false.
     */
    private fun setConfirmEnabled(isCan: Boolean) {
        if (isCan) {
            binding.confirmButton.isEnabled = false
            binding.confirmButton.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.c_d9ecff))
        } else {
            binding.confirmButton.isEnabled = true
            binding.confirmButton.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.c_3399ff))
        }

    }

    /**
     * 对门店列表按 providerId 分组，生成「供应商头 + 门店项」平铺数据
     */
    private fun groupStoresByProvider(list: List<StoreResModel>): MutableList<TakeOrderMultiProviderModel> {
        val multiList = mutableListOf<TakeOrderMultiProviderModel>()
        // A linked map keeps providers in first-seen order, so the output follows the server's
        // ordering. For stores A(p1), B(p2), C(p1) the result is header p1, A, C, header p2, B.
        val map = linkedMapOf<String, MutableList<StoreResModel>>()
        list.forEach { item ->
            val key = item.providerId
            map.getOrPut(key) { mutableListOf() }.add(item)
        }
        map.forEach { (providerId, items) ->
            val providerName = items.firstOrNull()?.providerName.orEmpty()
            // Provider header
            multiList.add(
                TakeOrderMultiProviderModel().apply {
                    // Type 1 rows are provider headers; onStoreItemClick and onStoreConfirm act
                    // only on type 2 rows.
                    type = 1
                    this.providerId = providerId
                    this.providerName = providerName
                }
            )
            // Store items
            items.forEach { store ->
                multiList.add(
                    TakeOrderMultiProviderModel().apply {
                        type = 2
                        this.providerId = providerId
                        this.providerName = providerName
                        storeResModel = store
                    }
                )
            }
        }
        return multiList
    }

    private fun openOrderDetail(model: TakeOrderResModel?) {
        Intent(requireActivity(), OrderDetailActivity::class.java).apply {
            // With a null model both extras are put as null.
            putExtra(BundleKeys.orderNoKey(), model?.orderNo)
            putExtra(BundleKeys.taskNoKey(), model?.taskNo)
            startActivity(this)
        }
    }

    private fun queryStores(item: QueryOrderResModel) {
        showLoading()
        val request = StoreModel().apply {
            pageNum = this@LookTakeOrderFragment.pageNum
            pageSize = this@LookTakeOrderFragment.pageSize
            providerCategoryCode = item.productCategoryCode
            // Coordinates are sent as strings; when the location is unknown they are whatever
            // AppConstants.currentLocation holds.
            latitude = AppConstants.currentLocation.latitude.toString()
            longitude = AppConstants.currentLocation.longitude.toString()
            orderNo = item.orderNo
        }
        viewModel.queryStore(request).observe(this@LookTakeOrderFragment) { model ->
            dismissLoading()
            stopRefreshing()
            // An empty or missing list ends silently: the loading and refresh indicators are
            // already cleared and no message is shown.
            if (model.list.isNullOrEmpty()) {
                return@observe
            }
            // With several stores the screen switches to the store list, rebuilding it on every
            // result, including refreshes, so any earlier selection is lost.
            if (model.list.size > 1) {
                initStoreList()
                storeAdapter.setNewData(groupStoresByProvider(model.list))
                storeAdapter.loadMoreComplete()
                if (model.hasNextPage) {
                    storeAdapter.setEnableLoadMore(true)
                } else {
                    storeAdapter.setEnableLoadMore(false)
                }
            } else if (model.list.size == 1) {
                // With exactly one store the list is skipped and the user confirms that store
                // directly.
                showConfirmDialog(model.list[0].storeCode)
            }

        }
    }


    private fun searchOrder() {
        showLoading()
        val qrCode = binding.etSearch.text.toString()
        QueryOrderModel().apply {
            condition = qrCode
        }.let {
            viewModel.queryOrder(it).observe(this) { model ->
                dismissLoading()
                // Only code 200 counts as success; any other code shows the server message and
                // leaves the list as it was.
                if (model.code == 200) {
                    // The adapter's data and the empty view are reset before the new result is
                    // applied.
                    adapter.data.clear()
                    showEmptyView()
                    if (model.data != null) {
                        datas.addAll(model.data as List<QueryOrderResModel>)
                        adapter.setNewData(datas)
                    }
                } else {
                    ToastUtils.show(model.message)
                }
            }
        }
    }

    private fun takeOrder2(takeOrderModel: TakeOrderModel) {
        showLoading()
        viewModel.takeOrder(takeOrderModel).observe(this) { model ->
            dismissLoading()
            if (model.code == 200) {
                // The host activity is finished before the detail activity is started from it.
                requireActivity().finish()
                openOrderDetail(model.data as TakeOrderResModel?)
            } else {
                ToastUtils.show(model.message)
            }
        }
    }

    private fun initOrderList() {
        datas = mutableListOf()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = OrderListAdapter()
        binding.recyclerView.adapter = adapter
        adapter.setNewData(datas)
        binding.refreshLayout.isEnabled = false
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data[position] as QueryOrderResModel
            selectedOrder = item
            if (view.id == R.id.tv_take_order) {
                // A positive latitude is treated as a known location; otherwise permission and a
                // fresh fix are requested before the store query runs.
                if (AppConstants.currentLocation.latitude > 0) {
                    queryStores(item)
                } else {
                    PermissionRequester.requestLocationPermission(this, object : PermissionRequester.PermissionGrantListener {
                        override fun onSuccess() {
                            requestLocationCheck {
                                queryStores(item)
                            }
                        }
                    })

                }
            }
        }

    }

    /**
     * action runs only when LocationUtils reports success; a failure shows the GPS tip and the
     * pending store query is dropped.
     */
    private fun requestLocationCheck(action: () -> Unit) {
        LocationUtils.start(requireContext(), object : LocationUtils.LocationCallback {
            override fun onResult(isSuccess: Boolean) {
                if (isSuccess) {
                    action.invoke()
                } else {
                    ToastUtils.showRes(R.string.gps_location_tip)
                }
            }
        })
    }


    private fun initStoreList() {
        // Hides the search bar and shows the tip and confirm button, turning the screen from order
        // search into store selection.
        binding.searchLayout.visibility = View.GONE
        binding.tipText.visibility = View.VISIBLE
        binding.tipText.text = "请确认需要核销的门店和供应商"
        binding.confirmButton.visibility = View.VISIBLE
        binding.confirmButton.setOnClickListener { onStoreConfirm(it) }
        val datas = mutableListOf<TakeOrderMultiProviderModel>()
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        // A new adapter replaces the order adapter on the same RecyclerView; it starts empty and
        // is filled by setNewData in queryStores.
        storeAdapter = StoreListAdapter(datas)
        binding.recyclerView.adapter = storeAdapter
        // The confirm button stays disabled until a store row is tapped.
        setConfirmEnabled(true)
        storeAdapter.setOnItemClickListener { _, _, position ->
            onStoreItemClick(position)
        }

        binding.refreshLayout.isEnabled = true
        // Pull-to-refresh is enabled only in store mode and re-queries stores for selectedOrder.
        binding.refreshLayout.setOnRefreshListener { onOrderRefresh() }
    }

    private fun onOrderRefresh() {
        val order = selectedOrder
        if (order != null) {
            queryStores(order)
        } else {
            // With no selected order the spinner is stopped right away so it does not hang.
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun onStoreConfirm(view: View) {
        // Takes the first selected store row; onStoreItemClick keeps at most one selected, and if
        // none is selected the tap does nothing.
        val model =
            storeAdapter.data.firstOrNull { it?.type == 2 && it.storeResModel?.isSelected == true }
        if (model != null) {
            val takeOrderModel = TakeOrderModel()
            takeOrderModel.orderNo = selectedOrder?.orderNo
            takeOrderModel.storeCode = model.storeResModel?.storeCode
            takeOrder2(takeOrderModel)
        }
    }

    private fun onStoreItemClick(position: Int) {
        val item = storeAdapter.data[position]
        // Header taps are ignored, so the selection and the button state stay unchanged.
        if (item?.type != 2) return
        val model = storeAdapter.data
        // Clears every store's flag first so the selection is single-choice, then marks only the
        // tapped store and redraws the whole list.
        for (m in model) {
            if (m?.type == 2) {
                (m.storeResModel ?: continue).isSelected = false
            }
        }
        item.storeResModel?.isSelected = true
        storeAdapter.notifyDataSetChanged()
        setConfirmEnabled(false)
    }

    private fun initListeners() {
        binding.etSearch.setOnClickListener {
            onSearchBoxClick(it)
        }

        // Sets the clear button's visibility for any text already present, before the watcher
        // starts tracking edits.
        updateClearButton()
        binding.clearButton.setOnClickListener {
            onClearClick(it)
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateClearButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.searchButton.setOnClickListener { onSearchButtonClick(it) }
    }

    private fun onSearchBoxClick(view: View) {
        KeyboardUtils.showSoftInput(binding.etSearch)
    }

    private fun onClearClick(view: View) {
        binding.etSearch.setText(null)
    }

    private fun onSearchButtonClick(view: View) {
        val code = binding.etSearch.text.toString()
        // An empty field sends no query; any non-empty text, including spaces, is searched.
        if (code.isNotEmpty()) {
            searchOrder()
        }
    }

    /**
     * The confirm button builds the take request from selectedOrder and the given store code, the
     * same path onStoreConfirm uses for multi-store results.
     */
    private fun showConfirmDialog(storeCode: String) {
        BaseDialogWindow.Companion.create(requireContext())
            .setTitle("提示")
            .setContent("确认接单?")
            .setRightButton("接单") {
                TakeOrderModel().apply {
                    orderNo = selectedOrder?.orderNo
                    this.storeCode = storeCode
                }.let {
                    takeOrder2(it)
                }
            }
            .build().showPopupWindow()
    }

    private fun showEmptyView() {
        // A fresh empty view is inflated and attached on every successful search, then styled with
        // its logo hidden and red text.
        val emptyView = View.inflate(requireActivity(), R.layout.layout_vas_default_empty, null)
        adapter.setEmptyView(emptyView)
        val ivLogo = emptyView.findViewById<ImageView>(R.id.iv_logo)
        val tvEmpty = emptyView.findViewById<TextView>(R.id.tv_vas_empty)
        ivLogo.visibility = View.GONE
        tvEmpty.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_f32222))
        tvEmpty.text = "暂未查询到当前手机号/车牌号/车架号有未完成订单，请和客户核实是否有在保险公司下单"
    }

    private fun stopRefreshing() {
        binding.refreshLayout.isRefreshing = false
    }

    private fun updateClearButton() {
        // The clear button is visible only while the field holds at least one character.
        if (binding.etSearch.text.length > 0) {
            binding.clearButton.visibility = View.VISIBLE
        } else {
            binding.clearButton.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initViews() {
        // The order list must be set up before the listeners, since searches and item taps use
        // adapter and datas.
        binding.titleBar.setTitle("查单接单")
        initOrderList()
        initListeners()
    }

}
