/*
 * Lists service workers page by page, with pull-to-refresh and load-more, above a header of worker
 * counts by status. initView connects the RecyclerView to a WorkerListAdapter given the workers
 * list, then requests page 1 and the status counts. Refresh sets pageNum back to 1 and requests
 * both again; load-more raises pageNum and requests the next page. onWorkersLoaded sets the
 * load-more state from hasNextPage, replaces the rows on page 1 and appends them on later pages,
 * then redraws the adapter.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.activity

import library.setEnableLoadMore
import library.loadMoreEnd
import library.loadMoreComplete
import library.setOnLoadMoreListener
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindVMActivity
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerListReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerListResModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerStatusModel
import com.telrirex.vas.lib.module.v2.dispatchorder.viewmodel.ServicePersonViewModel
import library.WorkerListAdapter
import library.ActivityServicePersonList2Binding

class ServicePersonList2Activity : BaseDataBindVMActivity<ServicePersonViewModel, ActivityServicePersonList2Binding>() {

    private lateinit var adapter: WorkerListAdapter
    /**
     * Page the next request asks for; it starts at 1, goes back to 1 on refresh and rises by one
     * per load-more.
     */
    private var pageNum = 1
    /**
     * Holds every row loaded so far; this is the list handed to the adapter in initView.
     */
    private val workers = mutableListOf<WorkerListResModel.Worker>()

    override fun getLayoutId(): Int {
        return R.layout.activity_service_person_list2
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleBar.setTitle("服务人员")
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = WorkerListAdapter()
        binding.recyclerView.adapter = adapter
        adapter.setNewData(workers) // 设置adapter数据
        // 加载更多
        adapter.setOnLoadMoreListener({ loadNextPage() }, binding.recyclerView)
        // 刷新
        binding.refreshLayout.setOnRefreshListener { resetAndReload() }
        // 查询数据
        loadWorkers()
        // 查询状态信息
        observeStatusCount()
    }

    private fun resetAndReload() {
        pageNum = 1
        loadWorkers()
        observeStatusCount()
    }

    private fun observeStatusCount() {
        // Each call registers another observer, bound to this activity's lifecycle, on the value
        // queryWorkerStatusCount returns.
        viewModel.queryWorkerStatusCount().observe(this) { status ->
            updateStatusCounts(status)
        }
    }

    private fun updateStatusCounts(status: WorkerStatusModel?) {
        // A null status leaves all four labels as they were.
        status?.let {
        binding.tvAllCount.text = "服务人员：${it.allCount}"
        binding.tvOnline.text = "APP在线：${it.online}"
        binding.tvFree.text = "接单空闲：${it.free}"
        binding.tvBusy.text = "接单忙碌：${it.busy}"
        }
    }

    private fun loadWorkers() {
        showLoading()
        val params = WorkerListReqModel().apply {
            this.pageNum = this@ServicePersonList2Activity.pageNum
            // Ten rows per page: after two load-more calls pageNum is 3, so rows 21 to 30 are
            // requested.
            this.pageSize = 10
        }
        viewModel.queryWorkerList(params).observe(this) { model ->
            onWorkersLoaded(model)
        }
    }

    private fun onWorkersLoaded(model: WorkerListResModel) {
        dismissLoading()
        // Stops the refresh spinner whether the load came from a refresh, a load-more or the first
        // load.
        binding.refreshLayout.isRefreshing = false

        val hasNext = model.hasNextPage
        // With more pages, load-more is marked finished and enabled again; on the last page
        // loadMoreEnd marks it ended.
        if (hasNext) {
            adapter.loadMoreComplete()
            adapter.setEnableLoadMore(true)
        } else {
            adapter.loadMoreEnd()
        }

        // Page 1 means the first load or a refresh, so the old rows go: a refresh after three
        // pages leaves only the new page's rows.
        if (pageNum == 1) workers.clear()
        // A null or empty list adds nothing, yet pageNum has already advanced, so the next
        // load-more asks for the page after it.
        model.list?.let { list ->
            if (list.isNotEmpty()) {
                workers.addAll(list)
            }
        }
        // Redraws the whole list, not just the appended range.
        adapter.notifyDataSetChanged()
    }

    private fun loadNextPage() {
        pageNum++
        loadWorkers()
    }
}
