/*
 * Shows a small fixed-size popup listing four driver status filters and reports the tapped one.
 * The constructor's workerStatus only chooses the entry that starts highlighted. After that,
 * selectedPosition and the isSelected flags in mDatas change together on each tap, and the chosen
 * DriverStatus goes to the listener before the window closes.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.view

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DriverStatus
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerReqModel

import library.DimenUtils
import library.DriverStatusAdapter

import razerdp.basepopup.BasePopupWindow

class DriverStatusWindow(context: Context, private val workerStatus: Int?) : BasePopupWindow(context) {

    private lateinit var mAdapter: DriverStatusAdapter
    private lateinit var mDatas: MutableList<DriverStatus>
    private var recyclerView: RecyclerView

    /**
     * Index of the flagged entry. initData resets it for OFFLINE or ONLINE; otherwise it keeps 2
     * while no entry is flagged.
     */
    private var selectedPosition = 2

    init {
        setContentView(R.layout.view_driver_status_window)
        setWidth(DimenUtils.dpToPx(72))
        setHeight(DimenUtils.dpToPx(144))
        recyclerView = findViewById(R.id.rv)

        // Must come after the findViewById above, since setupRecyclerView attaches the adapter to
        // recyclerView.
        setupRecyclerView()
    }

    private fun initData() {
        var temp = DriverStatus()
        temp.name = "全部"
        temp.status = null
        mDatas.add(temp)
        temp = DriverStatus()
        temp.name = "忙碌"
        temp.status = 2
        mDatas.add(temp)
        temp = DriverStatus()
        temp.name = "空闲"
        temp.status = 1
        mDatas.add(temp)
        temp = DriverStatus()
        temp.name = "停单"
        temp.status = 0
        mDatas.add(temp)

        // OFFLINE preselects index 0 (status null) and ONLINE index 2 (status 1); any other value,
        // null included, leaves every entry unselected.
        when (workerStatus) {
            WorkerReqModel.OFFLINE -> {
                selectedPosition = 0
                mDatas[0].isSelected = true
            }
            WorkerReqModel.ONLINE -> {
                selectedPosition = 2
                mDatas[2].isSelected = true
            }
        }

        mAdapter.setList(mDatas)
    }

    private fun setupRecyclerView() {
        // mAdapter and mDatas are lateinit, so both are created here before initData uses them.
        mAdapter = DriverStatusAdapter()
        mDatas = ArrayList()
        recyclerView.layoutManager = LinearLayoutManager(context!!)
        recyclerView.adapter = mAdapter
        initData()

        // Clears the old flag before setting the new one so one entry stays selected; e.g. from
        // index 2, tapping 3 unflags 2, flags 3 and stores 3.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mDatas[selectedPosition].isSelected = false
            mDatas[position].isSelected = true
            mAdapter.notifyDataSetChanged()

            selectedPosition = position

            listener?.onStatusSelected(mDatas[position])
            dismiss()
        }
    }

    private var listener: OnStatusSelectedListener? = null

    fun setOnStatusSelectedListener(listener: OnStatusSelectedListener) {
        this.listener = listener
    }

    interface OnStatusSelectedListener {
        fun onStatusSelected(status: DriverStatus)
    }

}
