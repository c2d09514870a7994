/*
 * A popup that lists provider companies and lets the user pick one, to be confirmed by a button
 * press, and it cannot be dismissed by tapping outside. The caller fills it with setCompanies and
 * gets the choice through the registered listener. Tapping a row clears isSelected on every item,
 * marks the tapped one and redraws the list. The confirm button looks for a marked item. If it
 * finds one, it hands it to the listener and closes; if not, it shows a toast and stays open.
 */
package com.telrirex.vas.lib.module.login.view

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.person.model.response.LoginResultModel
import library.CompanyAdapter
import library.DimenUtils
import library.RadiusConverter
import library.ToastUtils
import razerdp.basepopup.BasePopupWindow

class CompanyWindow(context: Context) : BasePopupWindow(context) {
    /**
     * Stays null until setListener is called; confirming without a listener just closes the popup.
     */
    private var listener: CompanySelectListener? = null

    private var recyclerView: RecyclerView
    private var confirmView: TextView

    private lateinit var mAdapter: CompanyAdapter

    interface CompanySelectListener {
        fun onCompanySelected(selectCompany: LoginResultModel.ProviderCompanyModel?)
    }

    init {
        setContentView(R.layout.view_company_window)
        setOutSideDismiss(false)
        // Width leaves 72dp of the screen width unused, and height floats between 240dp and 400dp.
        setWidth(RadiusConverter.screenWidth - DimenUtils.dp2px(72))
        setMinHeight(DimenUtils.dp2px(240))
        setMaxHeight(DimenUtils.dp2px(400))
        recyclerView = findViewById(R.id.rv)
        confirmView = findViewById(R.id.tv_ok)
        // Must run after both findViewById assignments, because initViews wires those views. It
        // also creates mAdapter, which setCompanies needs.
        initViews()
    }

    private fun initViews() {
        mAdapter = CompanyAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context!!)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val dataList = mAdapter.data as MutableList<LoginResultModel.ProviderCompanyModel>
            // Clearing every flag first means exactly one item is marked after any tap.
            for (it in dataList) {
                it.isSelected = false
            }
            val data = mAdapter.data[i] as LoginResultModel.ProviderCompanyModel
            data.isSelected = true
            mAdapter.notifyDataSetChanged()
        }
        confirmView.setOnClickListener {
            //弹窗通知决定哪个公司，回调listener
            var selectedCompany: LoginResultModel.ProviderCompanyModel? = null
            val data = mAdapter.data as MutableList<LoginResultModel.ProviderCompanyModel>
            var isSelected = false
            // The loop does not stop at the first match, so if several items are marked, the last
            // one is returned.
            for (it in data) {
                if (it.isSelected) {
                    isSelected = true
                    selectedCompany = it;
                }
            }
            if (!isSelected) {
                ToastUtils.show("请先选择公司")
                return@setOnClickListener
            }
            listener?.onCompanySelected(selectedCompany)
            dismiss()
        }
    }

    /**
     * 设置公司信息
     */
    fun setCompanies(list: List<LoginResultModel.ProviderCompanyModel>) {
        // Selection lives in each model's isSelected flag, so items passed in already marked count
        // as chosen if the user confirms without tapping.
        mAdapter.setList(list)
    }

    fun setListener(listener: CompanySelectListener) {
        this.listener = listener
    }
}
