/*
 * Shows a two-column grid of dispatch-hall tiles, each with a task count. On every resume it asks
 * the view model for counts. A code of 200 with data rebuilds the five tiles and replaces the
 * adapter's list, while any other code shows the message as a toast. Tapping the service-person
 * tile opens the service-person list, and any other tile opens the order list for that tile's
 * type. initView must create mAdapter before counts are bound.
 */
package library

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.activity.DispatchOrderListActivity
import com.telrirex.vas.lib.module.v2.dispatchorder.activity.ServicePersonList2Activity
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchHallModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchOrderListType
import com.telrirex.vas.lib.module.v2.dispatchorder.model.OrderTaskCountModel
import com.telrirex.vas.lib.module.v2.dispatchorder.viewmodel.DispatchOrderViewModel

class DispatchOrderFragment : BaseMvvmFragment<DispatchOrderViewModel, VasTitleListBinding>() {

    /**
     * Created in initView; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: DispatchOrderAdapter2
    override fun getLayoutId() =
        R.layout.fragment_dispatch_order

    /**
     * Refetching on each resume keeps the counts current after returning from a screen opened by a
     * tile.
     */
    override fun onResume() {
        super.onResume()
        observeTaskCount()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleBar.setTitle(getString(R.string.dispatch_order))
        binding.titleBar.setBackVisibility(View.GONE)
        mAdapter = DispatchOrderAdapter2()
        // With two columns, the five tiles fill three rows, and the last tile sits alone.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, _, position ->
            run {
                // The cast relies on bindTaskCounts being the only source of this list's items.
                val data = mAdapter.data[position] as DispatchHallModel
                if (data.type == DispatchOrderListType.SERVICE_PERSON_LIST) {//服务人员
                    startActivity(
                        Intent(
                            requireActivity(),
                            ServicePersonList2Activity::class.java
                        )
                    )
                } else {
                    val intent = Intent(requireActivity(), DispatchOrderListActivity::class.java)
                    // The list screen receives the tile's type under BundleKeys.ORDER_TYPE.
                    intent.putExtra(BundleKeys.ORDER_TYPE, data.type)
                    startActivity(intent)
                }
            }
        }


    }

    private fun observeTaskCount() {
        viewModel.dispatchOrderTaskCount().observe(this) {
            // A code of 200 with null data does nothing, not even a toast.
            when (it.code) {
                200 -> {
                    if (it.data != null) {
                        bindTaskCounts(it.data)
                    }

                }
                else -> {
                    ToastUtils.showToastMessage(it.message)
                }
            }
        }
    }

    /**
     * Builds exactly five tiles in a fixed order from indices 0 to 4; for example, index 3 becomes
     * the service-person tile with providerWorkerCount. Every count uses !!, so a null model or a
     * null count field throws NullPointerException.
     */
    private fun bindTaskCounts(it: OrderTaskCountModel?) {
        val newData = mutableListOf<DispatchHallModel>()
        for (i in 0..4) {
            val model = DispatchHallModel()
            when (i) {
                0 -> {
                    model.type = DispatchOrderListType.UN_DISPATCH_ORDER
                    model.name = "未派出订单"
                    model.count = it?.dispatchWaitingCount!!
                }
                1 -> {
                    model.type = DispatchOrderListType.EXE_ORDER
                    model.name = "执行中订单"
                    model.count = it?.workingCount!!
                }
                2 -> {
                    model.type = DispatchOrderListType.CANCEL_ING_ORDER
                    model.name = "待取消审核订单"
                    model.count = it?.cancelAuditOrder!!
                }
                3 -> {
                    model.type = DispatchOrderListType.SERVICE_PERSON_LIST
                    model.name = "查看服务人员"
                    model.count = it?.providerWorkerCount!!
                }
                4 -> {
                    model.type = DispatchOrderListType.ALL_ORDER
                    model.name = "查看全部订单"
                    model.count = it?.allCount!!
                }
            }
            newData.add(model)
        }
        // Replaces the whole tile list rather than updating counts in place.
        mAdapter.setNewData(newData)
    }
}
