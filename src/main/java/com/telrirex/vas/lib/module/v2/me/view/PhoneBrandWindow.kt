/*
 * Shows a fixed-size popup list of four hard-coded phone brand entries and marks the one whose
 * name equals the brand name stored in SettingsNavigator. The constructor sets the layout, sizes
 * the popup to 72 by 144 dp, finds the RecyclerView and then runs initView, which creates the
 * adapter and the backing list before initData fills them. A tap moves the selection flag from the
 * remembered position to the tapped row, redraws the list, passes the tapped entry to the
 * registered listener and dismisses the popup.
 */
package com.telrirex.vas.lib.module.v2.me.view

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DriverStatus
import library.DimenUtils
import library.DriverStatusAdapter
import library.SettingsNavigator
import razerdp.basepopup.BasePopupWindow

class PhoneBrandWindow(context: Context) : BasePopupWindow(context) {
    private var recyclerView: RecyclerView
    private lateinit var adapter: DriverStatusAdapter
    private lateinit var datas: MutableList<DriverStatus>
    /**
     * Index in datas of the entry flagged as selected; it stays 0 when the stored name matches no
     * entry, and clearing index 0 on the first tap is then harmless.
     */
    private var selectedPosition = 0
    private var listener: OnBrandSelectedListener? = null

    init {
        setContentView(R.layout.view_driver_status_window)
        setBackgroundColor(Color.TRANSPARENT)
        setWidth(DimenUtils.dp2px(72))
        setHeight(DimenUtils.dp2px(144))
        recyclerView = findViewById(R.id.rv)
        // initView must run after recyclerView is assigned, because it sets the layout manager and
        // adapter on it.
        initView()
    }

    private fun initData() {
        val huawei =
            DriverStatus().apply {
                name = "华为手机"
                status = 1
            }
        val xiaomi =
            DriverStatus().apply {
                name = "小米手机"
                status = 2
            }
        val vivo =
            DriverStatus().apply {
                name = "vivo手机"
                status = 3
            }
        val oppo =
            DriverStatus().apply {
                name = "oppo手机"
                status = 4
            }

        // Preselect the stored brand and remember its position
        val brandName = SettingsNavigator.getBrandName()
        // Names are compared as exact strings and the first match wins; the positions 0 to 3 set
        // here must match the order of the adds below.
        if (brandName == huawei.name) {
            huawei.isSelected = true
            selectedPosition = 0
        } else if (brandName == xiaomi.name) {
            xiaomi.isSelected = true
            selectedPosition = 1
        } else if (brandName == vivo.name) {
            vivo.isSelected = true
            selectedPosition = 2
        } else if (brandName == oppo.name) {
            oppo.isSelected = true
            selectedPosition = 3
        }

        datas.add(huawei)
        datas.add(xiaomi)
        datas.add(vivo)
        datas.add(oppo)

        adapter.setNewData(datas)
    }

    private fun initView() {
        adapter = DriverStatusAdapter()
        // The list must exist before initData appends to it, since reading an unset lateinit
        // property throws.
        datas = mutableListOf()
        val context = context!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        initData()
        adapter.setOnItemClickListener { _, view, position ->
            datas[selectedPosition].isSelected = false
            datas[position].isSelected = true
            adapter.notifyDataSetChanged()
            selectedPosition = position
            // With no listener set, the tap still updates the flags and closes the popup.
            listener?.onBrandSelected(datas[position])
            dismiss()
        }
    }

    interface OnBrandSelectedListener {
        fun onBrandSelected(driverStatus: DriverStatus)
    }

    /**
     * The listener is read only when a row is tapped, so it can be set any time before then.
     */
    fun setOnBrandSelectedListener(listener: OnBrandSelectedListener) {
        this.listener = listener
    }
}
