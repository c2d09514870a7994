/*
 * Verifies a scanned redemption code against a store. The scan result is read from the fragment
 * arguments, then nearby stores are queried for the code's first product category. The returned
 * stores are grouped by provider into header rows and store rows. With exactly one store, that
 * store is picked and the confirm dialog opens at once; with several, the user taps a store, which
 * enables the confirm button. Confirming sends a write-off built from the scan result, the product
 * code and the selected store, and a success dialog then closes the host activity.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import library.setEnableLoadMore
import library.loadMoreComplete
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import com.telrirex.vas.lib.module.v2.order.activity.OrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.model.OffRightModel
import com.telrirex.vas.lib.module.v2.order.model.ScanCodeResModel
import com.telrirex.vas.lib.module.v2.order.model.StoreListResModel
import com.telrirex.vas.lib.module.v2.order.model.StoreModel
import com.telrirex.vas.lib.module.v2.order.model.StoreResModel
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderMultiProviderModel
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderResModel
import com.telrirex.vas.lib.module.v2.order.viewmodel.CheckQrcodeViewModel
import library.AppConstants
import library.BindingViewModelFragment
import library.BundleKeys
import library.CheckQrcodeBinding
import library.CheckQrcodeAdapter as ScanCodeAdapter
import library.StoreListAdapter as StoreProviderAdapter
import library.ToastUtils

/** 权益码核销*/
class CheckQrcodeFragment :
    BindingViewModelFragment<CheckQrcodeViewModel, CheckQrcodeBinding>(R.layout.fragment_check_qrcode) {

    private lateinit var mAdapter: StoreProviderAdapter
    private var storeList: MutableList<StoreResModel?>? = null
    private var selectedStore: StoreResModel? = null
    /**
     * Set only in initViews; every later use dereferences it with !!, so a missing argument throws
     * on first use.
     */
    private var scanResult: ScanCodeResModel? = null
    /**
     * Filled from the first product in queryStores and sent in the write-off; stays null when the
     * product list is empty.
     */
    private var productCode: String? = null

    /**
     * Reset to 1 by reloadStores; when it is 1, handleStoreList clears the old rows before
     * replacing them.
     */
    private var pageNum = 1

    private var pageSize = 100

    private var selectedPosition = -1 // 用于记录当前选中的位置
    override fun initViews() {
        // Must run before initViews2, because that call starts queryStores, which reads
        // scanResult.
        scanResult = arguments?.getParcelable(BundleKeys.keyData())
        binding.titleBar.setTitle("兑换码验证")
        initViews2()
    }

    private fun initViews2() {
        binding.tvTip.visibility = View.VISIBLE
        binding.tvTip.setText("请确认需要核销的门店和供应商")
        storeList = mutableListOf()

        // 初始化RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = StoreProviderAdapter(arrayListOf())
        binding.recyclerView.adapter = mAdapter


        //初始化空数据
        var emptyDefaultView = View.inflate(requireActivity(), R.layout.layout_vas_default_empty, null)
        // Needed because handleStoreList and showEmptyStoreView look up tv_vas_empty through
        // emptyLayout with !!.
        mAdapter.setEmptyView(emptyDefaultView)
        //查询门店
        queryStores()

        //设置下拉刷新
        binding.swipeRefresh.setOnRefreshListener {
            //下拉刷新, 分页查询
            reloadStores()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    //展示多个门店
    private fun showStoreSelection() {
        binding.btnConfirm.visibility = View.VISIBLE
        // Passing true disables the button (see setConfirmEnabled), so confirming is blocked until
        // a store row is tapped.
        setConfirmEnabled(true)
        // 处理门店选择
        binding.btnConfirm.setOnClickListener {
            val confirmMessage = scanResult!!.rightName
            showConfirmDialog(confirmMessage)
        }
        // 列表项点击监听
        mAdapter.setOnItemClickListener { _, _, position ->
            var selectedItem = mAdapter.data[position] as TakeOrderMultiProviderModel?
            if (selectedItem == null) {
                return@setOnItemClickListener
            }
            // Type 2 rows are stores and type 1 rows are provider headers, which ignore taps.
            // Tapping position 3 clears isSelected on every store row, sets it on row 3 and
            // redraws the whole list.
            if (selectedItem.type == 2) {
                //更新点击项状态并刷新
                var multiStoreModel = mAdapter.data as List<TakeOrderMultiProviderModel?>
                multiStoreModel.forEach { item ->
                    if (item?.type == 2) {
                        item.storeResModel?.isSelected = false
                    }
                }
                selectedItem.storeResModel?.isSelected = true
                selectedPosition = position
                mAdapter.notifyDataSetChanged()
                selectedStore = selectedItem.storeResModel
                // Passing false enables the button now that selectedStore holds a store.
                setConfirmEnabled(false)
            }
        }
    }

    //展示单个门店
    private fun showSingleStoreView() {
        binding.tvTip.visibility = View.GONE
        binding.btnConfirm.visibility = View.VISIBLE
        binding.btnConfirm.setOnClickListener {
            val confirmMessage = scanResult!!.rightName
            showConfirmDialog(confirmMessage)
        }

        // With a single store the dialog opens without any tap; the button lets the user open it
        // again after dismissing it.
        val confirmMessage = scanResult!!.rightName
        showConfirmDialog(confirmMessage)

        // Swaps the store list for an adapter that shows only the scanned code; mAdapter is no
        // longer attached to the RecyclerView.
        var listData = mutableListOf<ScanCodeResModel>()
        listData.add(scanResult!!)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        var adapter = ScanCodeAdapter()
        binding.recyclerView.adapter = adapter
        adapter.setNewData(listData)
    }

    //确认弹框
    private fun showConfirmDialog(message: String?) {
        // The right button runs requestWriteOff, which takes its store fields from selectedStore.
        BaseDialogWindow.create(requireContext())
            .setTitle("确认核销")
            .setContent("确认核销:${message}该服务吗?")
            .setRightButton("") {
                // 执行核销操作
                requestWriteOff()
            }
            .build()
            .showPopupWindow()
    }

    //核销成功弹框
    private fun showSuccessDialog(message: String, response: TakeOrderResModel) {
        // Both buttons finish the host activity; the upload button first starts the order detail
        // screen.
        BaseDialogWindow.create(requireContext())
            .setTitle("温馨提示")
            .setContent(message)
            .setRightButton("上传凭证") {
                openOrderDetail(response)
                requireActivity().finish()
            }
            .setLeftButton("确认") {
                requireActivity().finish()
            }
            .build()
            .showPopupWindow()
    }

    //查询门店
    private fun queryStores() {
        var reqModel = StoreModel()
        reqModel!!.pageNum = pageNum
        reqModel!!.pageSize = pageSize
        reqModel!!.latitude = AppConstants.currentLocation.latitude.toString()
        reqModel!!.longitude = AppConstants.currentLocation.longitude.toString()
        reqModel!!.writeOffCode = scanResult!!.writeOffCode
        // Only the first product's category and code are used; a null products list throws here.
        if (scanResult!!.products!!.isNotEmpty()) {
            reqModel!!.providerCategoryCode = scanResult!!.products!![0].productCategoryCode
            productCode = scanResult!!.products!![0].productCode
        }

        // Each reply first stops the refresh spinner and the load-more state, then branches on
        // isCodeErr.
        viewModel.queryStore(reqModel).observe(this) {
            hideRefreshing()
            mAdapter.loadMoreComplete()
            if (it.isCodeErr) {
                showEmptyStoreView()
            } else {
                handleStoreList(it)
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    //刷新门店
    private fun reloadStores() {
        //下拉刷新, 分页查询
        //pageNum初始化
        pageNum = 1
        queryStores()
    }

    private fun handleStoreList(it: StoreListResModel) {

        if (it.hasNextPage) {
            mAdapter.setEnableLoadMore(true)
        }else{
            mAdapter.setEnableLoadMore(false)
        }

        if (pageNum == 1) {
            mAdapter.data.clear()
        }

        // A null list counts as empty, which yields no store rows and the "no supporting store"
        // text.
        var items = buildProviderItems(it.list ?: emptyList())
        mAdapter.setNewData(items.toMutableList())
        // Branches on the number of store rows. For example, providers with 1 and 2 stores give 5
        // rows, 3 of them stores, so selection is shown; one store gives 2 rows and is picked
        // automatically.
        if (items.count { it.type == 2 } > 1) {
            showStoreSelection()
        } else if (items.count { it.type == 2 } == 1) {
            var item = items.find { it.type == 2 }
            selectedStore = item?.storeResModel
            showSingleStoreView()
        } else {
            //加载空view
            var tvEmpty = mAdapter.emptyLayout!!.findViewById<TextView>(R.id.tv_vas_empty)
            tvEmpty.setText("您关联的门店中没有支持该服务类型的门店，请联系远航客服")
        }
    }

    private fun showEmptyStoreView() {
        // On an error reply, further pages are turned off and the empty view shows "no stores".
        mAdapter.setEnableLoadMore(false)
        //加载空view
        var tvEmpty = mAdapter.emptyLayout!!.findViewById<TextView>(R.id.tv_vas_empty)
        tvEmpty.setText("暂无门店")
    }

    private fun hideRefreshing() {
        binding.swipeRefresh.setRefreshing(false)
    }

    private fun requestWriteOff() {

        // The first argument is a 25000 ms timeout for the loading indicator.
        showLoadingMessage(25000L, "加载中...")
        val reqModel = OffRightModel()
        reqModel.writeOffCode = scanResult!!.writeOffCode
        reqModel.rightCode = scanResult!!.rightCode
        reqModel.productCode = productCode
        // The store code and provider ID are null if no store was selected; they are sent as they
        // are.
        reqModel.storeCode = selectedStore?.storeCode
        reqModel.providerId = selectedStore?.providerId
        viewModel.writeOffRight(reqModel).observe(this) {
            dismissLoading()
            // Only code 200 counts as success; any other code shows the server message in a toast.
            if (it.code == 200) {
                val response = it.data
                // 显示成功对话框
                showSuccessDialog("卡券核销成功", response)
            } else {
                ToastUtils.show(it.message)
            }
        }
    }

    //设置确认按钮状态
    private fun setConfirmEnabled(isOK: Boolean) {
        // true disables the button with the pale c_d9ecff tint; false enables it with the c_3399ff
        // tint.
        if (isOK) {
            binding.btnConfirm.isEnabled = false
            binding.btnConfirm.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.c_d9ecff))
        } else {
            binding.btnConfirm.isEnabled = true
            binding.btnConfirm.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.c_3399ff))
        }
    }

    /**
     * groupBy keeps providers in first-seen order and keeps each provider's stores in input order.
     * Each group yields a type 1 header, then one type 2 row per store. For example, A(p1), B(p2),
     * C(p1) gives [p1 header, A, C, p2 header, B]. The provider name comes from the group's first
     * store and falls back to "" if null.
     */
    private fun buildProviderItems(storeList:List<StoreResModel>): List<TakeOrderMultiProviderModel> {
        val items = mutableListOf<TakeOrderMultiProviderModel>()
        storeList.groupBy { it.providerId }
            .forEach { (providerId, providerStores) ->
                val providerName = providerStores.firstOrNull()?.providerName ?: ""
                items += TakeOrderMultiProviderModel().apply {
                    type = 1
                    this.providerId = providerId
                    this.providerName = providerName
                }
                providerStores.forEach { store ->
                    items += TakeOrderMultiProviderModel().apply {
                        type = 2
                        this.providerId = providerId
                        this.providerName = providerName
                        storeResModel = store
                    }
                }
            }
        return items
    }

    /**
     * Passes orderNo and taskNo under the BundleKeys keys; both are null when response is null.
     */
    private fun openOrderDetail(response: TakeOrderResModel?) {
        val intent = Intent(requireActivity(), OrderDetailActivity::class.java)
        intent.putExtra(BundleKeys.keyData(), response?.orderNo)
        intent.putExtra(BundleKeys.keyTaskNo(), response?.taskNo)
        startActivity(intent)
    }
}
