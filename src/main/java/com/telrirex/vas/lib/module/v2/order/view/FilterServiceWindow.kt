/*
 * A popup listing services or providers to filter an order list by. loadServices observes the view
 * model's query with the hosting activity as lifecycle owner. It fills the adapter with a
 * synthetic, preselected "all" row followed by the results. Tapping an unselected row makes it the
 * only selected row, refreshes the list, reports the row to ServiceSelectListener and dismisses.
 * The window's context must be an AppCompatActivity for loadServices to work.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.ServiceReqModel
import com.telrirex.vas.lib.module.v2.order.model.ServiceResModel
import com.telrirex.vas.lib.module.v2.order.model.ServiceType
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderListViewModel
import library.DimenUtils
import library.ServiceCompanyAdapter as FilterServiceAdapter
import androidx.lifecycle.Observer as ValueObserver
import razerdp.basepopup.BasePopupWindow

/**
 * 选择服务类型窗口
 * @property viewModel OrderListViewModel
 * @property mAdapter FilterServiceAdapter
 * @property listener ServiceSelectListener?
 * @property recyclerView RecyclerView
 */
class FilterServiceWindow(context: Context?, private val viewModel: OrderListViewModel,
                          private val serviceType:String ) : BasePopupWindow(context) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var mAdapter: FilterServiceAdapter
    private var listener: ServiceSelectListener? = null

    interface ServiceSelectListener {
        fun onServiceSelected(serviceModel: ServiceResModel)
    }

    /**
     * The content view must be set before bindViews can find the RecyclerView. The height is
     * capped at 300dp, converted to pixels, so long lists scroll inside the popup.
     */
    init {
        setContentView(R.layout.view_window_filter_service)
        bindViews()
        setMaxHeight(DimenUtils.dp2px(300))
        initRecyclerView()

        setAlignBackground(true)

    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.rv)
    }

    private fun initRecyclerView() {
        mAdapter = FilterServiceAdapter()
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@FilterServiceWindow.context!!)
            adapter = mAdapter
        }
        // Re-tapping the row that is already selected returns early, so the listener is not called
        // again and the popup stays open.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val serviceModel = mAdapter.data[position] as ServiceResModel
            if (serviceModel.isSelected) {
                return@setOnItemClickListener
            }
            // Every row is cleared, including the "all" row, so exactly one row is selected after
            // the tap.
            mAdapter.data.forEach {
                (it as ServiceResModel).isSelected = false
            }
            serviceModel.isSelected = true
            mAdapter.notifyDataSetChanged()



            listener?.onServiceSelected(serviceModel)
            dismiss()
        }
    }

    /**
     * Sums the counts of all rows into a leading "all" entry. For example, counts 3 and 5 give an
     * entry with count 8. An empty list yields just that entry, with count 0.
     */
    private fun buildFilterList(list: List<ServiceResModel>): List<ServiceResModel> {
        val filterList = ArrayList<ServiceResModel>()
        var totalCount = 0
        list.forEach {
            totalCount += it.count
        }

        // The PROVIDER type labels the entry as all providers, and any other type labels it as all
        // services.
        if(ServiceType.PROVIDER==serviceType)
        {
            val serviceResModel = ServiceResModel()
            serviceResModel.name = "全部服务商"
            serviceResModel.count = totalCount
            serviceResModel.isSelected = true
            filterList.add(serviceResModel)
        }else {
            val serviceResModel = ServiceResModel()
            serviceResModel.name = "全部服务"
            serviceResModel.count = totalCount
            serviceResModel.isSelected = true
            filterList.add(serviceResModel)
        }
        filterList.addAll(list)
        return filterList
    }

    /**
     * Each call registers a new observer on the query's result. Every non-null emission replaces
     * the adapter's rows with a rebuilt list, so the selection starts on the "all" row again.
     */
    fun loadServices(model: ServiceReqModel) {

        viewModel.queryService(model)
                .observe((context as AppCompatActivity), ValueObserver { model ->
                    model?.run {
                        mAdapter.setList(buildFilterList(model))

                    }
                })
    }

    fun setListener(listener: ServiceSelectListener) {
        this.listener = listener
    }

}
