/*
 * Shows a two-column grid of orders and a button that opens a popup for choosing a service
 * company. The list is filled with placeholder OrderInfoModel objects rather than loaded data.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindActivity
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.view.SelectServiceCompanyWindow
import library.ActivityStartStopServiceBinding
import library.OrderListAdapter2 as OrderAdapter

class StartStopServiceActivity : BaseDataBindActivity<ActivityStartStopServiceBinding>() {
    private lateinit var mAdapter: OrderAdapter
    private val orderList: MutableList<OrderInfoModel> = arrayListOf()

    override fun getLayoutId(): Int = R.layout.activity_start_stop_service

    override fun initView(savedInstanceState: Bundle?) {
        mDataBinding.titleBar.setTitle("启/停服务")
        mAdapter = OrderAdapter()
        mDataBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        mDataBinding.recyclerView.adapter = mAdapter
        // 0..20 is inclusive, so 21 empty models are added.
        for (i in 0..20) {
            orderList.add(OrderInfoModel())
        }
        mAdapter.setNewInstance(orderList)
        mDataBinding.selectCompanyButton.setOnClickListener { v -> showCompanyWindow(v) }
    }

    /**
     * The popup is created on the first click and reused on later clicks.
     */
    private var companyWindow: SelectServiceCompanyWindow? = null

    private fun showCompanyWindow(v: View) {
        if (companyWindow == null){
            companyWindow = SelectServiceCompanyWindow(this)
        }
        companyWindow!!.showPopupWindow()
    }
}
