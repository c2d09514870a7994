/*
 * Shows a paged order list for one tab, with company and service-category filters, and lets the
 * user take, grab or refuse an order from a row. Every reload goes through loadOrders, which sends
 * tab, pageNum, pageSize and both filter codes to OrderListViewModel. When the result arrives,
 * loadOrders replaces the list for page 1 or appends to it for later pages. Pull-to-refresh, a
 * RefreshListEvent from EventBus, a filter selection and a successful take or grab all set pageNum
 * to 1 first, while load-more increments it. A successful take or grab also reloads the list and
 * then opens OrderDetailActivity for that order.
 */
package library

import com.chad.library.adapter.base.BaseQuickAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.module.v2.order.activity.OrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.model.GrabStatus
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListType
import com.telrirex.vas.lib.module.v2.order.model.OrderOperationReqModel
import com.telrirex.vas.lib.module.v2.order.model.ServiceReqModel
import com.telrirex.vas.lib.module.v2.order.model.ServiceResModel
import com.telrirex.vas.lib.module.v2.order.model.ServiceType
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshDealingListEvent
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshListEvent
import com.telrirex.vas.lib.module.v2.order.view.FilterServiceWindow
import com.telrirex.vas.lib.module.v2.order.view.RefuseWindow
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderListViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

class MyOrderFragment : BaseMvvmFragment<OrderListViewModel, FragmentMyorderV2Binding>() {

    // HomeActivity's 我的订单 page, the only caller, is the taken tab: its rows open their order and
    // its button takes one.
    private var tab: String? = GrabStatus.TAKEN
    /**
     * Filter codes sent with every list request. Each stays null until the user picks an entry in
     * the matching popup, and it is kept across refreshes and page changes.
     */
    private var productCategoryCode: String? = null
    private var providerCompanyId: String? = null

    /**
     * pageNum starts at 1, so the first load clears the list before adding.
     */
    private var pageNum = 1
    /**
     * Sent unchanged with every request; nothing in this class assigns it after the initial 0.
     */
    private var pageSize = 0

    /**
     * Replaced with a new RefuseWindow on each refuse tap.
     */
    private var refuseWindow: RefuseWindow? = null
    /**
     * Assigned in initView. Because it is lateinit, reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOrderListAdapter: OrderListAdapter2

    // 筛选弹窗引用
    private var providerFilter: FilterServiceWindow? = null
    /**
     * Each tap on a filter header builds a fresh window and overwrites the matching field, so
     * earlier windows are not reused.
     */
    private var categoryFilter: FilterServiceWindow? = null

    override fun getLayoutId(): Int = R.layout.fragment_myorder_v2

    override fun initView(state: Bundle?) {
        // Paired with unregister in onDestroy. EventBus rejects a second register of the same
        // object, so initView must not run twice on one instance without onDestroy in between.
        EventBus.getDefault().register(this)

        // The first request goes out with pageNum 1 and both filter codes null.
        loadOrders()
        bindFilterClicks()

        mDataBind.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mOrderListAdapter = OrderListAdapter2()
        mDataBind.recyclerView.adapter = mOrderListAdapter

        // The adapter shows this view while its data list is empty, for example when page 1 comes
        // back with a null list.
        val emptyView = View.inflate(mActivity, R.layout.layout_vas_default_empty, null)
        mOrderListAdapter.setEmptyView(emptyView)

        // Swipe refresh restarts from page 1. The spinner is cleared by stopRefreshing in the
        // result observer or by onLoadingFinished.
        mDataBind.refreshLayout.setOnRefreshListener { pageNum = 1; loadOrders() }
        // Load-more increments the page before loading; for example, after page 2 it requests page
        // 3. The result branch in loadOrders then appends instead of replacing.
        mOrderListAdapter.setOnLoadMoreListener({ pageNum += 1; loadOrders() }, mDataBind.recyclerView)
        mOrderListAdapter.setOnItemChildClickListener { adapter, view, position -> setOnItemChildClickListener(adapter, view, position) }
        mOrderListAdapter.setOnItemClickListener { adapter, view, position -> setOnItemClickListener(adapter, view, position) }
    }

    /**
     * Hook from the base fragment that clears the swipe spinner, the same way stopRefreshing does.
     */
    override fun onLoadingFinished() {
        mDataBind.refreshLayout.isRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so it can touch views. It reloads page 1
     * with the current tab and filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerEventBus(model: RefreshListEvent) {
        pageNum = 1
        loadOrders()
    }

    /**
     * Reloads on resume only when tab equals GrabStatus.GRAB; for other tabs, returning to the
     * screen keeps the current list.
     */
    override fun onResume() {
        super.onResume()
        if (GrabStatus.GRAB == tab) {
            resetAndLoad()
        }
    }

    /**
     * 设置 RecyclerView 条目点击事件监听器。
     * @param adapter 触发事件的 BaseQuickAdapter 实例。
     * @param view 被点击的 View，用于判断具体按钮 ID。
     * @param position 被点击的条目位置。
     * 监听以下按钮：
     * - 拒单按钮 (R.id.tv_refuse)：显示拒单弹窗。
     * - 抢单/接单按钮 (R.id.tv_accept_order)：根据订单状态选择接单或抢单方法。
     *   - 当 tab 为“已接单”状态 (GrabStatus.TAKEN) 时，执行接单操作。
     *   - 当 tab 为“抢单”状态 (GrabStatus.GRAB) 时，执行抢单操作。
     * 说明：
     * 1. 使用 mOrderListAdapter.data 获取当前条目的数据对象。
     * 2. 根据 view.id 判断用户点击的按钮，分别执行对应操作。
     */
    private fun setOnItemChildClickListener(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the adapter's data list directly, and the cast expects every row to
        // be an OrderInfoModel.
        val data = mOrderListAdapter.data[position] as OrderInfoModel

        // 拒单弹窗
        if (view.id == R.id.tv_refuse) showRefuseWindow(data)

        // 接单或抢单
        if (view.id == R.id.tv_accept_order) {
            // 当 tab 为“已接单”状态 (GrabStatus.TAKEN) 时，执行接单操作。
            if (GrabStatus.TAKEN == tab) takeOrder(data)
            // 当 tab 为“抢单”状态 (GrabStatus.GRAB) 时，执行抢单操作。
            else if (GrabStatus.GRAB == tab) grabOrder(data)
        }

    }

    /**
     * RecyclerView 条目点击事件
     * 当 tab 为“已接单”状态 (GrabStatus.TAKEN) 时，点击条目跳转订单详情。
     * 否则点击什么都不发生。
     */
    private fun setOnItemClickListener(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Row taps act only on the TAKEN tab. They pass orderNo and taskNo under the BundleKeys
        // keys, the same extras openOrderDetail uses.
        if (GrabStatus.TAKEN == tab) {
            val item = mOrderListAdapter.data[position] as OrderInfoModel
            val intent = Intent(activity, OrderDetailActivity::class.java)
            intent.putExtra(BundleKeys.orderNoKey(), item.orderNo)
            intent.putExtra(BundleKeys.taskNoKey(), item.taskNo)
            startActivity(intent)
        }
    }

    /** 绑定点击事件 */
    private fun bindFilterClicks() {
        mDataBind.layoutFilter.filterCompanyLayout.setOnClickListener { showCompanyFilter() }
        mDataBind.layoutFilter.filterServiceLayout.setOnClickListener { showServiceFilter() }
    }

    /**
     * 显示公司筛选弹窗
     */
    private fun showCompanyFilter() {
        // The window gets mViewModel so it can load its own entries. prepareCompanyFilterData must
        // run after this assignment because it reaches loadServices through providerFilter, and
        // with a null field it would do nothing.
        providerFilter = FilterServiceWindow(context, mViewModel, ServiceType.PROVIDER)
        prepareCompanyFilterData()
        providerFilter?.apply {
            showPopupWindow(mDataBind.layoutFilter.filterServiceLayout)
            updateFilterArrow(mDataBind.layoutFilter.tvFilterServiceCompany, mDataBind.layoutFilter.ivFilterServiceCompay, false)
            setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() =
                    updateFilterArrow(mDataBind.layoutFilter.tvFilterServiceCompany, mDataBind.layoutFilter.ivFilterServiceCompay, true)
            })
            setListener(object : FilterServiceWindow.ServiceSelectListener {
                override fun onServiceSelected(model: ServiceResModel) {
                    mDataBind.layoutFilter.tvFilterServiceCompany.text = model.name
                    // Stores the chosen code as the company filter. resetAndLoad then sends it
                    // with page 1, so the list shows only results for that selection.
                    providerCompanyId = model.code
                    resetAndLoad()
                }
            })
        }
    }

    /**
     * 显示服务类型筛选弹窗
     *
     */
    private fun showServiceFilter() {
        categoryFilter = FilterServiceWindow(context, mViewModel, ServiceType.CATEGORY)
        prepareServiceFilterData()
        categoryFilter?.apply {
            showPopupWindow(mDataBind.layoutFilter.filterCompanyLayout)
            updateFilterArrow(mDataBind.layoutFilter.tvFilterService, mDataBind.layoutFilter.ivFilterService, false)
            setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() =
                    updateFilterArrow(mDataBind.layoutFilter.tvFilterService, mDataBind.layoutFilter.ivFilterService, true)
            })
            setListener(object : FilterServiceWindow.ServiceSelectListener {
                override fun onServiceSelected(model: ServiceResModel) {
                    mDataBind.layoutFilter.tvFilterService.text = model.name
                    // Stores the chosen code as the category filter and reloads from page 1, with
                    // the company filter kept as it was.
                    productCategoryCode = model.code
                    resetAndLoad()
                }
            })
        }
    }

    /**
     * 通用箭头样式刷新函数：
     * - isOpen = true  显示向上箭头并高亮文字
     * - isOpen = false 显示向下箭头并置灰文字
     */
    private fun updateFilterArrow(view: TextView, imageView: ImageView, isOpen: Boolean) {
        // Switches the arrow drawable and the label color together, so the icon and the text
        // always change as a pair.
        if (isOpen) {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.order_icon_filter_up
                )
            )
            view.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_3399ff))
        } else {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.order_icon_filter_bottom
                )
            )
            view.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_787878))
        }
    }

    //加载订单列表
    private fun loadOrders() {
        // Builds a new request on every call from the current field values, so the page and
        // filters set just before the call are the ones sent.
        val requestModel = OrderListReqModel()
        requestModel.pageNum = pageNum
        requestModel.pageSize = pageSize
        requestModel.tab = tab
        requestModel.providerCompanyId = providerCompanyId
        requestModel.productCategoryCode = productCategoryCode
        // Observes with the fragment as lifecycle owner, so LiveData runs the callback only while
        // the fragment is at least started and removes it when the fragment is destroyed.
        mViewModel.queryOrderList(requestModel).observe(this) { model ->
            stopRefreshing()

            // Page 1 replaces the list. A null list leaves it empty, which shows the empty view.
            // Later pages append. On those pages a null list adds nothing.
            if (pageNum == 1) {
                // Clearing first matters when the list is null: without it, the old rows would
                // stay visible instead of the empty view.
                mOrderListAdapter.data.clear()
                if (model.list != null) {
                    // Tags each row with the tab's list type before the adapter holds it.
                    markListType(model.list)
                    mOrderListAdapter.setNewData(model.list)
                }
            } else if (model.list != null) {
                markListType(model.list)
                mOrderListAdapter.addData(model.list)
            }
            // When hasNextPage is true, load-more stays armed for the next scroll. When it is
            // false, loadMoreEnd(true) ends paging; for example, page 3 of 3 stops further
            // requests for page 4.
            if (model.hasNextPage) {
                mOrderListAdapter.loadMoreComplete()
            } else {
                mOrderListAdapter.loadMoreEnd(true)
            }
            mOrderListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 给列表中的每个订单项标记其列表类型（listType）
     * - 如果当前 tab 是“已接单”（GrabStatus.TAKEN），标记为 ORDER_ME
     * - 如果当前 tab 是“抢单”（GrabStatus.GRAB），标记为 ORDER_HALL
     *
     * @param list 待标记的订单列表
     */
    private fun markListType(list: List<OrderInfoModel>) {
        // Only the TAKEN and GRAB tabs tag rows. Any other tab value, including null, leaves
        // listType as it came from the response.
        if (GrabStatus.TAKEN == tab) {
            for (order in list) {
                order.listType = OrderListType.ORDER_ME
            }
        }
        if (GrabStatus.GRAB == tab) {
            for (order in list) {
                order.listType = OrderListType.ORDER_HALL
            }
        }
    }

    /**
     * 显示拒单弹窗
     * 将当前选中的订单信息传递给弹窗，便于展示或处理。
     *
     * @param item 当前操作的订单信息
     */
    private fun showRefuseWindow(item: OrderInfoModel) {
        // Hands the order to the window before showPopupWindow, so the popup opens already holding
        // that order.
        refuseWindow = RefuseWindow(requireContext())
        refuseWindow?.run {
            setOrderInfo(item)
            showPopupWindow()
        }
    }

    /**
     * 抢单操作
     * @param item 当前操作的订单信息
     */
    private fun grabOrder(item: OrderInfoModel) {
        val requestModel = OrderDetailReqModel()
        requestModel.taskNo = item.taskNo
        // The location is read from AppConstants at tap time and sent along with the task number.
        requestModel.latitude = AppConstants.location.latitude
        requestModel.longitude = AppConstants.location.longitude
        mViewModel.grabWork(requestModel).observe(this) { model -> onGrabResult(item, model) }
    }

    /**
     * 抢单结果回调
     * @param item 当前操作的订单信息
     * @param model 抢单请求状态
     */
    private fun onGrabResult(item: OrderInfoModel, model: BaseResponseV4Model) {
        // Only code 200 counts as success. Any other code shows the server message and leaves the
        // list as it is.
        if (model.code == 200) {
            ToastUtils.show("抢单成功")
            resetAndLoad()
            // The page-1 reload is started and then OrderDetailActivity opens with the grabbed
            // order's numbers.
            openOrderDetail(item.orderNo, item.taskNo)

            // Called after the detail screen is started, with the order's channel company number
            // and model name.
            ChannelHelper.showTakeTip(requireContext(), item.channelCompanyNo, item.modelName)
        } else ToastUtils.show(model.message)
    }

    /** 停止刷新 */
    private fun stopRefreshing() {
        mDataBind.refreshLayout.isRefreshing = false
    }

    /** 重置页码并重新加载订单列表 */
    private fun resetAndLoad() {
        // Setting the page before loadOrders makes the response replace the list rather than
        // append to it.
        pageNum = 1
        loadOrders()
    }

    /** 打开订单详情页面 */
    private fun openOrderDetail(orderNo: String?, taskNo: String) {
        val intent = Intent(activity, OrderDetailActivity::class.java).apply {
            putExtra(BundleKeys.orderNoKey(), orderNo)
            putExtra(BundleKeys.taskNoKey(), taskNo)
        }
        startActivity(intent)
    }

    /**
     * 接单操作
     * @param item 当前操作的订单信息
     */
    private fun takeOrder(item: OrderInfoModel) {
        // Uses OrderOperationReqModel instead of grabOrder's OrderDetailReqModel, filled with the
        // same task number and location fields.
        val requestModel = OrderOperationReqModel()
        requestModel.taskNo = item.taskNo
        requestModel.latitude = AppConstants.location.latitude
        requestModel.longitude = AppConstants.location.longitude
        mViewModel.takework(requestModel).observe(this) { model -> onTakeResult(item, model) }
    }

    /**
     * 接单结果回调
     * @param item 当前操作的订单信息
     * @param model 接单请求状态
     */
    private fun onTakeResult(
        item: OrderInfoModel,
        model: BaseResponseV4Model
    ) {
        if (model.code == 200) {
            ToastUtils.show("接单成功")
            // Posted before the reload so subscribers of RefreshDealingListEvent can refresh their
            // own lists; this class's own handler takes RefreshListEvent.
            EventBus.getDefault().post(RefreshDealingListEvent())
            resetAndLoad()
            openOrderDetail(item.orderNo, item.taskNo)
        } else {
            ToastUtils.show(model.message)
        }
    }

    /**
     * 准备公司筛选数据
     */
    private fun prepareCompanyFilterData() {
        // Any tab other than TAKEN, including null, asks for GRAB counts; both branches request
        // PROVIDER entries for providerFilter.
        if (GrabStatus.TAKEN == tab) {
            val takeReq = ServiceReqModel()
            takeReq.tab = GrabStatus.TAKEN
            takeReq.countType = ServiceType.PROVIDER
            providerFilter?.loadServices(takeReq)
        } else {
            val grabReq = ServiceReqModel()
            grabReq.tab = GrabStatus.GRAB
            grabReq.countType = ServiceType.PROVIDER
            providerFilter?.loadServices(grabReq)
        }
    }

    /**
     * 准备服务类型筛选数据
     */
    private fun prepareServiceFilterData() {
        // 根据不同的 Tab 构建不同的接口请求参数
        if (GrabStatus.TAKEN == tab) {
            // Same split as prepareCompanyFilterData, but it requests CATEGORY entries and fills
            // categoryFilter.
            val takeReq = ServiceReqModel()
            takeReq.tab = GrabStatus.TAKEN
            takeReq.countType = ServiceType.CATEGORY
            categoryFilter?.loadServices(takeReq)
        } else {
            val grabReq = ServiceReqModel()
            grabReq.tab = GrabStatus.GRAB
            grabReq.countType = ServiceType.CATEGORY
            categoryFilter?.loadServices(grabReq)
        }
    }

}
