/*
 * Shows a fixed-height popup listing a task's history, loaded once from the API for the taskNo
 * given to the constructor. The request starts during construction, from init through setupViews,
 * not when the window is shown. It runs on the IO scheduler and delivers its result on the main
 * thread, where a successful response replaces the adapter's data.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.TaskHistoryResModel

import library.ApiClient
import library.DimenUtils
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.ReactiveObserver
import library.TaskHistoryAdapter
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.VasApiService

import razerdp.basepopup.BasePopupWindow

/**
 * 订单日志弹窗
 */
class OrderLogWindow(context: Context, private var taskNo: String?) : BasePopupWindow(context) {
    private var recyclerView: RecyclerView
    private var closeButton: ImageView
    private lateinit var mAdapter: TaskHistoryAdapter
    private val repository: VasApiService = ApiClient.getInstance().getService()

    init {
        setContentView(R.layout.view_window_order_log)
        setMaxHeight(DimenUtils.dp2px(540))
        // Height and max height are both 540dp, so the window keeps that size even with only a few
        // entries.
        setHeight(DimenUtils.dp2px(540))
        recyclerView = findViewById(R.id.rv)
        closeButton = findViewById(R.id.iv_close)
        setupViews()
    }

    private fun setupViews() {
        mAdapter = TaskHistoryAdapter()
        recyclerView.layoutManager = LinearLayoutManager(getContext()!!)
        recyclerView.adapter = mAdapter
        // Called after the adapter is attached, so the response callback always has an adapter to
        // fill.
        loadTaskHistory()
        closeButton.setOnClickListener { view -> onCloseClick(view) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun loadTaskHistory() {
        val reqModel = OrderDetailReqModel()
        // taskNo is sent as given, including when it is null.
        reqModel.taskNo = taskNo
        repository.getTaskHistory(reqModel)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV3Model<TaskHistoryResModel>>() {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: BaseResponseV3Model<TaskHistoryResModel>) {
                    // Only code 200 with non-null data updates the list. Any other code, a null
                    // body, or an error, which onError ignores, leaves the list as it was, which
                    // is empty on first load.
                    val success = result.code == 200
                    if (success && null != result.data) {
                        mAdapter.setNewData(result.data)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }
}
