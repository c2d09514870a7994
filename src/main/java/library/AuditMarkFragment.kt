/*
 * Shows a task's history as a list and reloads it from the view model each time the fragment
 * resumes. initView gives the adapter an empty list. loadTaskHistory builds a request from the
 * order info stored by setOrderInfo and sends each response to onHistoryLoaded. setOrderInfo
 * should therefore run before the first resume; without it, taskNo and taskStatus are sent as
 * null.
 */
package library

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.module.v2.order.model.CallPhoneReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.TaskHistoryResModel
import com.telrirex.vas.lib.module.v2.order.viewmodel.AuditMarkViewModel

class AuditMarkFragment : BaseMvvmFragment<AuditMarkViewModel, FragmentAuditMarkBinding>() {
    /**
     * Only gives the adapter an empty starting copy; loaded data goes straight to the adapter and
     * never into this list.
     */
    private lateinit var historyList: List<TaskHistoryResModel>
    private var orderInfo: OrderInfoModel? = null
    private lateinit var adapter: TaskHistoryAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_audit_mark
    }

    override fun onResume() {
        super.onResume()
        loadTaskHistory()
    }

    override fun initView(savedInstanceState: Bundle?) {
        historyList = ArrayList<TaskHistoryResModel>()
        adapter = TaskHistoryAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setNewData(historyList.toMutableList())
    }

    fun loadTaskHistory() {
        showLoading()
        val model = CallPhoneReqModel()
        model.taskNo = orderInfo?.taskNo
        model.taskStatus = orderInfo?.taskStatus
        viewModel.getTaskHistory(model)
            .observe(this) { model -> onHistoryLoaded(model) }
    }

    private fun onHistoryLoaded(model: BaseResponseV3Model<TaskHistoryResModel>) {
        dismissLoading()
        // The loading indicator is dismissed first in every case; a 200 response with null data
        // leaves the current rows unchanged, and any other code only shows the server message.
        if (model.code == 200) {
            if (model.data != null) {
                adapter.setNewData(model.data)
            }
        } else {
            ToastUtils.show(model.message)
        }
    }

    fun setOrderInfo(orderInfo: OrderInfoModel?) {
        this.orderInfo = orderInfo
    }
}
