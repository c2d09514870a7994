/*
 * Shows a paged list of work orders grouped under month header rows, with provider and category
 * filters, and opens a detail screen for a tapped order. requestOrderList sends the current page
 * and filter codes through the view model. buildShowModels turns each reply into header and item
 * rows, and the adapter's load-more callback advances pageNum. Every filter choice,
 * pull-to-refresh and RefreshMyOrderListEvent goes through resetAndRequest, which starts again at
 * page 1 and clears lastMonth so month headers are rebuilt. initView must run first, because it
 * creates the adapter that the later calls use.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import library.setEnableLoadMore
import library.loadMoreEnd
import library.loadMoreComplete
import library.setOnLoadMoreListener
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindVMActivity
import com.telrirex.vas.lib.module.risksurvey.activity.RiskDetailActivity
import com.telrirex.vas.lib.module.v2.order.model.GrabStatus
import com.telrirex.vas.lib.module.v2.order.model.MyOrderResModel
import com.telrirex.vas.lib.module.v2.order.model.MyOrderV2ShowModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType
import com.telrirex.vas.lib.module.v2.order.model.ServiceReqModel
import com.telrirex.vas.lib.module.v2.order.model.ServiceResModel
import com.telrirex.vas.lib.module.v2.order.model.ServiceType
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshMyOrderListEvent
import com.telrirex.vas.lib.module.v2.order.view.FilterServiceWindow
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderListViewModel
import library.AppConstants
import com.chad.library.adapter.base.BaseQuickAdapter
import library.BundleKeys
import library.DateUtils2
import library.DividerDecoration
import library.MyOrderBinding
import library.OrderListAdapter3
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * @desc 我的工单
 */
class MyOrderActivity : BaseDataBindVMActivity<OrderListViewModel, MyOrderBinding>() {

    private lateinit var listView: RecyclerView
    private lateinit var adapter: OrderListAdapter3

    /**
     * Each window is created on its first open and then kept, so its option list is loaded only
     * once per activity.
     */
    private var providerFilterWindow: FilterServiceWindow? = null
    private var categoryFilterWindow: FilterServiceWindow? = null

    /**
     * Both filter codes are sent with every page request. They stay null until the user picks an
     * option, and a refresh keeps them.
     */
    private var categoryCode: String? = null
    private var providerCode: String? = null

    /**
     * Rows for the list: type 1 is a month header carrying stats, and type 2 is an order item.
     */
    private val showModels: MutableList<MyOrderV2ShowModel> = mutableListOf()

    override fun getLayoutId(): Int = R.layout.activity_my_order

    /**
     * The page counter starts at 1. Load-more raises it, and the observer lowers it again when
     * that page fails.
     */
    private var pageNum = 1
    private var pageSize = 10

    /**
     * Sets up the list, empty view, divider, paging, refresh and filter clicks, and asks for page
     * 1. The EventBus registration here is matched by the unregister in onDestroy.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        mDataBind.titleBar.setTitle("我的工单")
        listView = findViewById<RecyclerView>(R.id.rv)
        listView.layoutManager = LinearLayoutManager(this)
        adapter = OrderListAdapter3(showModels)
        listView.adapter = adapter
        val emptyView = View.inflate(this, R.layout.layout_vas_default_empty, null)
        adapter.setEmptyView(emptyView)
        val decoration = DividerDecoration.Builder(1)
            .divider(R.drawable.divider)
            .marginStart(false)
            .build()
        listView.addItemDecoration(decoration)
        requestOrderList()
        adapter.setOnItemClickListener { baseQuickAdapter, view3, i -> this.onItemClick(this,baseQuickAdapter,view3,i) }

        // Reaching the end of the list calls loadNextPage, which requests the following page.
        adapter.setOnLoadMoreListener({ loadNextPage(this) }, mDataBind.listview)


        // Pull-to-refresh starts again from page 1. The spinner is stopped when a reply or an
        // error arrives.
        mDataBind.refreshLayout.setOnRefreshListener {
            refreshList(this)
        }

        bindClickListeners()
    }

    /**
     * Month label of the most recent header added. It is kept across pages, so a month that
     * continues onto the next page gets no second header. resetAndRequest clears it.
     */
    private var lastMonth = ""

    /**
     * Taps on header rows (type 1) do nothing. For an item, risk-survey orders open
     * RiskDetailActivity with the order number. The three rescue types choose between the audit
     * detail and the take-order detail. Every other service type opens OrderDetailActivity.
     */
    private fun onItemClick(activity: MyOrderActivity,adapter: BaseQuickAdapter<*, *>, view: View, probeView: Int ) {
        val model = adapter.data[probeView] as MyOrderV2ShowModel
        // 2：工单条目
        if(model.type==2) {
            val orderServiceType = model.orderInfoModel.appServiceType
            if (orderServiceType == OrderServiceType.RISK_SURVERY) {
                val intent =
                    Intent(activity, RiskDetailActivity::class.java)
                intent.putExtra(AppConstants.ORDER_NO_KEY, model.orderInfoModel.orderNo)
                activity.startActivity(intent)

            } else if ((orderServiceType == OrderServiceType.RESCUE_NO_DESTINATION
                        || orderServiceType == OrderServiceType.RESCUE_HAS_DESTINATION
                        || orderServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC)
            ) {
                // An order returned from audit or settlement always opens the audit detail,
                // whatever its task status.
                when (model.orderInfoModel.orderStatus) {
                    OrderStatusType.AUDIT_RETURN,
                    OrderStatusType.SETTLEMENT_RETURN -> activity.openAuditDetail(model.orderInfoModel)
                    else -> {
                        // TAKE, START, WORK_END, WORK_START and ARRIVE fall through to the
                        // take-order detail. Any other value opens the audit detail and returns
                        // early, so the take-order screen is not opened as well.
                        when (model.orderInfoModel.taskStatus) {
                            "TAKE" ->{}
                            "START"->{}
                            "WORK_END"->{}
                            "WORK_START"->{}
                            "ARRIVE"->{}
                            else -> { //其他
                                activity.openAuditDetail(model.orderInfoModel)
                                return
                            }
                        }
                        activity.openTakeOrderDetail(model.orderInfoModel)
                    }
                }
            }else{
                activity.openOrderDetail(model.orderInfoModel)
            }
        }
    }

    /**
     * Example: after page 2 is shown, load-more raises pageNum to 3 and requests it. If that
     * request fails, the observer lowers pageNum back to 2.
     */
    private fun loadNextPage(activity: MyOrderActivity) {
        activity.pageNum++
        activity.requestOrderList()
    }

    private fun refreshList(activity: MyOrderActivity){

        activity.resetAndRequest()
    }

    private fun bindClickListeners() {
        // The provider box opens the provider window, and the type box opens the category window.
        mDataBind.providerBox.setOnClickListener {onProviderFilterClick(this,it)}
        mDataBind.typeBox.setOnClickListener{ onCategoryFilterClick(this,it)}
    }

    private fun onProviderFilterClick(activity: MyOrderActivity,view: View) {
        activity.showProviderFilter()
    }

    private fun onCategoryFilterClick(activity: MyOrderActivity,view: View) {
        activity.showCategoryFilter()
    }


    /**
     * 供应商
     */
    private fun showProviderFilter() {
        // The window is built and its options loaded only on the first open; later opens reuse it.
        // The dismiss and selection listeners are set again on every open.
        if (providerFilterWindow == null) {
            providerFilterWindow = FilterServiceWindow(this, mViewModel, ServiceType.PROVIDER)
            loadProviderFilterData()
        }
        providerFilterWindow?.showPopupWindow(mDataBind.typeBox)
        // The label and arrow switch to the open style while the window shows, and switch back on
        // dismiss.
        updateFilterArrow(mDataBind.tvFilterServiceCompany, mDataBind.ivFilterServiceCompay, false)
        providerFilterWindow?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                updateFilterArrow(mDataBind.tvFilterServiceCompany, mDataBind.ivFilterServiceCompay, true)

            }
        })
        providerFilterWindow?.setListener(object : FilterServiceWindow.ServiceSelectListener{
            override fun onServiceSelected(model: ServiceResModel) {
                mDataBind.tvFilterServiceCompany.text = model.name
                // Choosing a provider keeps the current category code and reloads from page 1.
                providerCode = model.code
                resetAndRequest()
            }
        })
    }

    /**
     * Same flow as showProviderFilter, but for the category window, with the choice stored in
     * categoryCode.
     */
    private fun showCategoryFilter() {
        if (categoryFilterWindow == null) {
            categoryFilterWindow = FilterServiceWindow(this, mViewModel, ServiceType.CATEGORY)
            loadCategoryFilterData()
        }
        categoryFilterWindow?.showPopupWindow(mDataBind.providerBox)
        updateFilterArrow(mDataBind.tvFilterService, mDataBind.ivFilterService, false)
        categoryFilterWindow?.setOnDismissListener( object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                updateFilterArrow(mDataBind.tvFilterService, mDataBind.ivFilterService, true)
            }
        })
        categoryFilterWindow?.setListener(object : FilterServiceWindow.ServiceSelectListener{
            override fun onServiceSelected(model: ServiceResModel) {
                mDataBind.tvFilterService.text = model.name
                categoryCode = model.code
                resetAndRequest()
            }
        })
    }

    /**
     * @desc 详情
     */
    private fun openAuditDetail(info: OrderInfoModel) {
        // Each detail screen receives the order and task numbers under the BundleKeys keys.
        // OrderDetailActivity reads them back with the same keys.
        val intent =  Intent(this, AuditDetailActivity::class.java)
        intent.putExtra(BundleKeys.orderNoKey(), info.orderNo)
        intent.putExtra(BundleKeys.taskNoKey(), info.taskNo)
        startActivity(intent)
    }

    private fun openTakeOrderDetail(info: OrderInfoModel) {
        val intent =  Intent(this, TakeOrderDetailActivity::class.java)
        intent.putExtra(BundleKeys.orderNoKey(), info.orderNo)
        intent.putExtra(BundleKeys.taskNoKey(), info.taskNo)
        startActivity(intent)
    }

    /**
     * @desc 详情
     */
    private fun openOrderDetail(info: OrderInfoModel) {
        val intent =  Intent(this, OrderDetailActivity::class.java)
        intent.putExtra(BundleKeys.orderNoKey(), info.orderNo)
        intent.putExtra(BundleKeys.taskNoKey(), info.taskNo)
        startActivity(intent)
    }

    /**
     * 判断是否是同一个月
     */
    private fun isSameMonth(month1: String, monthTime: String): Boolean {
        // An empty value on either side means no match. Otherwise the taken time, expected as
        // yyyy-MM-dd HH:mm:ss, is reformatted to a yyyy年MM月 label. That label is matched by
        // substring, so any stats month text containing it counts as the same month.
        if (TextUtils.isEmpty(month1) || TextUtils.isEmpty(monthTime))
            return false
        val m1 = DateUtils2.formatDate(DateUtils2.parseDate(monthTime, "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月")
        return month1.contains(m1)
    }

    /**
     * Sends the current page, the fixed MYORDER tab and both filter codes. Null codes are passed
     * as they are.
     */
    private fun requestOrderList() {
        val param = OrderListReqModel()
        param.pageNum = pageNum
        param.pageSize = pageSize
        param.tab = GrabStatus.MYORDER
        param.providerCompanyId = providerCode
        param.productCategoryCode = categoryCode
        // The observer stops the refresh spinner on every reply, whether it succeeded or not.
        mViewModel.queryMyOrderList(param).observe(this, Observer { baseResponse ->
            stopRefreshing()
            // Only code 200 with data adds rows. Otherwise a later page is given back and the
            // load-more footer is re-armed, so the same page is asked for again.
            if (baseResponse != null && baseResponse.code == 200 && baseResponse.data != null) {
                val resModel = baseResponse.data as MyOrderResModel
                // A null list adds no rows, but the footer is still updated from hasNextPage.
                if(resModel.taskList.list!=null){
                    buildShowModels(resModel)
                }
                // When hasNextPage is true, load-more is re-armed. When it is false, the footer
                // shows its end state and no further pages are requested.
                if (resModel.taskList.hasNextPage) {
                    adapter.loadMoreComplete()
                    adapter.setEnableLoadMore(true)
                } else {
                    adapter.loadMoreEnd()
                }
            } else if (pageNum > 1) {
                pageNum--
                adapter.loadMoreComplete()
            }
            // Redraws on every reply, failures included.
            adapter.notifyDataSetChanged()
        })
    }

    /**
     * Each order is checked against each stats month. On a match, a header is added first if the
     * month differs from lastMonth, then the order row. Example: orders from months A, A, B give
     * header A, item, item, header B, item. An order that matches no stats month is not shown.
     */
    private fun buildShowModels(resModel: MyOrderResModel) {
        for (omodel in resModel.taskList.list) {
            for (model in resModel.statsInfo) {
                if (isSameMonth(model.month, omodel.takenTime)) {
                    if (lastMonth != model.month) {
                        //add head
                        val headModel = MyOrderV2ShowModel(1)
                        headModel.statsInfoModel = model
                        showModels.add(headModel)
                    }
                    lastMonth = model.month
                    val itemModel = MyOrderV2ShowModel(2)
                    itemModel.orderInfoModel = omodel
                    showModels.add(itemModel)
                }
            }
        }
    }

    /**
     * Clears the shown rows and the month state before requesting page 1. The filter codes are
     * kept.
     */
    private fun resetAndRequest() {
        pageNum = 1
        lastMonth = ""
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        requestOrderList()
    }

    private fun stopRefreshing() {
        mDataBind.refreshLayout.isRefreshing = false
    }

    //筛选
    private fun loadProviderFilterData() {
        // Loads provider options for the MYORDER tab into the window. It is only called when the
        // window is created.
        val param = ServiceReqModel()
        param.tab = GrabStatus.MYORDER
        param.countType = ServiceType.PROVIDER
        providerFilterWindow?.loadServices(param)
    }

    private fun loadCategoryFilterData() {
        val param = ServiceReqModel()
        param.tab = GrabStatus.MYORDER
        param.countType = ServiceType.CATEGORY
        categoryFilterWindow?.loadServices(param)
    }

    // 修改筛选输入推向
    private fun updateFilterArrow(view: TextView, imageView: ImageView, isCollapsed: Boolean) {
        // True shows order_icon_filter_up with colour c_3399ff, and false shows
        // order_icon_filter_bottom with c_787878. Callers pass false when a window opens and true
        // when it is dismissed.
        if (isCollapsed) {
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.order_icon_filter_up))
            view.setTextColor(ContextCompat.getColor(this, R.color.c_3399ff))
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.order_icon_filter_bottom))
            view.setTextColor(ContextCompat.getColor(this, R.color.c_787878))
        }
    }

    //监听事件总线
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in initView, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, where resetAndRequest updates the adapter. Each
     * RefreshMyOrderListEvent reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerEventBus(model: RefreshMyOrderListEvent) {
        resetAndRequest()//刷新列表
    }

    /**
     * Also stops the pull-to-refresh spinner, so it does not stay on after an error.
     */
    override fun onErrorHandled() {
        super.onErrorHandled()
        stopRefreshing()
    }
}
