/*
 * Shows a paged list of risk orders for one tab. initView registers on EventBus, takes a
 * RiskStatusViewModel from the host activity, sets up swipe refresh and the adapter, then reads
 * the tab from the arguments and checks the token before the first load. Refresh, search and
 * load-more share pageNum and searchOrderNo: refresh and search reset to page 1 and replace the
 * list, while load-more advances the page and appends. An EventRefreshModel posted on EventBus
 * triggers a refresh until onDestroy unregisters.
 */
package library

import library.ApiClient as RetrofitManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.telrirex.core.utils.NetworkUtils
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers as IoSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers as MainSchedulers
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrirex.core.BaseApplication
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.camerax.model.LoadFailStatus
import com.telrirex.vas.lib.camerax.model.LoadStatusModel
import com.telrirex.vas.lib.camerax.model.LoadSuccessStatus
import com.telrirex.vas.lib.module.risksurvey.activity.RiskDetailActivity
import com.telrirex.vas.lib.module.risksurvey.model.CheckTokenRepsModel
import com.telrirex.vas.lib.module.risksurvey.model.CheckTokenReqModel
import com.telrirex.vas.lib.module.risksurvey.model.EventRefreshModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailRespModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderListReqModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderListRespModel
import com.telrirex.vas.lib.module.risksurvey.viewmodel.RiskStatusViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RiskOrderListFragment : BaseFragment(), OnLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Obtained from the host activity's ViewModelProvider, so fragments of the same activity get
     * the same instance.
     */
    private lateinit var mViewModel: RiskStatusViewModel
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Set only in initRecyclerView; showNetworkErrorState and onOrderListLoaded rely on that call
     * having run first.
     */
    private var netErrorView: LinearLayout? = null
    private lateinit var mAdapter: RiskOrderAdapter
    private var emptyText: TextView? = null
    private var tab: String? = null
    /**
     * Only read in initView, so setEmptyTip must be called before the view is created to have an
     * effect.
     */
    private var emptyTip: String? = null
    /**
     * Kept so that later pages from load-more stay on the same search; refresh clears it.
     */
    private var searchOrderNo: String? = null
    /**
     * One-based; page 1 shows the refresh indicator and replaces the adapter data, higher pages
     * append.
     */
    private var pageNum = 1
    private val pageSize = 10
    override fun getLayoutId(): Int {
        return R.layout.fragment_vas_order_type
    }

    /**
     * Shows the error view only when disconnected; onOrderListLoaded hides it again once a page
     * arrives.
     */
    private fun showNetworkErrorState() {
        if (!NetworkUtils.isConnected(hostContext.applicationContext)) {
            netErrorView!!.visibility = View.VISIBLE
            mRecyclerView.visibility = View.GONE
        }
    }

    private fun initRecyclerView() {
        netErrorView = findViewById<LinearLayout>(R.id.va_net_error_view)
        mRecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(hostContext)
        mAdapter = RiskOrderAdapter()
        mRecyclerView.adapter = mAdapter
        // The adapter shows this view when its data is empty; its text view is kept so initView
        // can set the empty tip.
        val emptyView = View.inflate(hostContext, R.layout.layout_vas_default_empty, null)
        emptyText = emptyView.findViewById(R.id.tv_vas_empty)
        mAdapter.setEmptyView(emptyView)
        // Scrolling to the end of the list calls this fragment's onLoadMore.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val intent = Intent(hostContext, RiskDetailActivity::class.java)
                // Items are cast to RiskOrderDetailRespModel, and the order number is passed to
                // the detail screen under KEY_ORDER_NO.
                val model = adapter.data[position] as RiskOrderDetailRespModel
                intent.putExtra(AppConstants.KEY_ORDER_NO, model.orderNo)
                hostContext.startActivity(intent)
            }
        })
    }

    private fun initSwipeRefresh() {
        mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        mSwipeRefreshLayout.setOnRefreshListener(this)
    }

    /**
     * Success and failure both stop the refresh indicator; failure also shows its error message as
     * a toast.
     */
    private fun onLoadStatusChanged(statusModel: LoadStatusModel?) {
        if (statusModel == LoadSuccessStatus) {
            mSwipeRefreshLayout.isRefreshing = false
        } else if (statusModel == statusModel as LoadFailStatus) {
            mSwipeRefreshLayout.isRefreshing = false
            ToastUtils.showToastMessage(statusModel.errMsg)
        }
    }

    /**
     * The first page is requested only from onNext, after the token check responds; the response
     * content is not read.
     */
    private fun checkTokenAndLoad(tab: String) {
        val model = CheckTokenReqModel()
        model.token = BaseApplication.token
        RetrofitManager.getInstance().api.checkOldToken(model)
            .subscribeOn(IoSchedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<CheckTokenRepsModel>() {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(checkTokenRepsModel: CheckTokenRepsModel) {
                    // A null order number makes the first load unfiltered.
                    loadOrderList(tab, null)
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * The request uses the current pageNum and fixed pageSize. Each call adds an observer, with
     * this fragment as owner, to the LiveData returned by getRiskOrderList.
     */
    private fun loadOrderList(tab: String?, orderNo: String?) {
        if (pageNum == 1) {
            mSwipeRefreshLayout.isRefreshing = true
        }
        val model = RiskOrderListReqModel()
        model.tab = tab
        model.orderNo = orderNo
        model.pageNum = pageNum
        model.pageSize = pageSize
        mViewModel.getRiskOrderList(model).observe(
            this
        ) { listRespModelBaseResponseV2Model: BaseResponseV2Model<RiskOrderListRespModel> ->
            this.onOrderListLoaded(listRespModelBaseResponseV2Model)
        }
    }

    /**
     * Page 1 replaces the adapter data and later pages append; null data or a null list leaves the
     * adapter unchanged. hasNextPage then decides: true calls loadMoreComplete so more can load,
     * false or null data calls loadMoreEnd(true). For example, page 3 with hasNextPage true
     * appends its items and allows page 4.
     */
    private fun onOrderListLoaded(model: BaseResponseV2Model<RiskOrderListRespModel>) {
        netErrorView!!.visibility = View.GONE
        mRecyclerView.visibility = View.VISIBLE
        if (pageNum == 1) {
            mSwipeRefreshLayout.isRefreshing = false
            if (model.data != null && model.data.list != null)
                mAdapter.setNewData(model.data.list)
        } else if (model.data != null && model.data.list != null) {
            mAdapter.addData(model.data.list)
        }
        if (model.data != null && model.data.hasNextPage)
            mAdapter.loadMoreComplete() else mAdapter.loadMoreEnd(true)
    }

    fun setEmptyTip(emptyTip: String?) {
        this.emptyTip = emptyTip
    }

    /**
     * Resets to page 1 and drops any search, so the whole tab is shown again.
     */
    override fun onRefresh() {
        pageNum = 1
        searchOrderNo = null
        loadOrderList(tab, null)
    }

    /**
     * Starts from page 1 with the order number as filter; the number is kept for following pages.
     */
    fun search(orderNo: String) {
        pageNum = 1
        searchOrderNo = orderNo
        loadOrderList(tab, orderNo)
    }

    /**
     * The page is incremented before the request, so after page 1 this asks for page 2 with the
     * same searchOrderNo.
     */
    override fun onLoadMore() {
        pageNum++
        loadOrderList(tab, searchOrderNo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so onRefresh can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListerEventRefresh(model: EventRefreshModel) {
        onRefresh()
    }

    /**
     * The order matters: the swipe layout and recycler view must exist before the network check,
     * the empty tip and the first load touch them.
     */
    override fun initView(bundle: Bundle?) {
        EventBus.getDefault().register(this)
        // Requires the fragment to be attached to an activity.
        val activity: FragmentActivity = getActivity()!!
        val factory =
            ViewModelProvider.AndroidViewModelFactory.getInstance(AppContextProvider.getContext() as Application)
        mViewModel = ViewModelProvider(activity, factory)
            .get(RiskStatusViewModel::class.java)
        initSwipeRefresh()
        initRecyclerView()
        showNetworkErrorState()
        if (!TextUtils.isEmpty(emptyTip)) {
            emptyText!!.text = emptyTip
        }
        // Without arguments no tab is read and nothing loads until a refresh or search.
        if (getArguments() != null) {
            tab = getArguments()!!.getString(AppConstants.KEY_TAB)
            checkTokenAndLoad(tab!!)
        }
        // Status updates come from the shared view model and only drive the refresh indicator and
        // error toast.
        mViewModel.getStatusLiveData().observe(
            this
        ) { model: LoadStatusModel? -> this.onLoadStatusChanged(model) }
    }

    companion object {
        /**
         * Stores the tab in the arguments so that initView can read it and start the first load.
         */
        fun newInstance(tab: String?): RiskOrderListFragment {
            val bundle = Bundle()
            bundle.putString(AppConstants.KEY_TAB, tab)
            val fragment = RiskOrderListFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
