/*
 * Drives an on/off switch for an order's electronic work-order report inside an order detail view,
 * plus a link to preview that report. updateSecCheckView picks one of three states from a disable
 * flag and the order: 0 off, 1 on, 2 disabled. renderSecCheckState then sets the icon, text and
 * click handlers for that state. A click on the icon sends reportState to the server; on code 200
 * the value is flipped, statusReported is set and the view is redrawn on the main thread. In state
 * 1 the link fetches a report URL and opens it in a preview fragment.
 */
package com.telrirex.vas.lib.module.v2.order.fragment.uihelper

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.v3.ext.launchWithCatchDefaults
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.SecEleOrderReqModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import library.FragmentSwitcher
import library.LogUtils
import library.OrderDetailBinding4
import library.PhotoPreviewFragment
import library.ApiClient as RetrofitManager
import library.ToastUtils
import library.VasApiService

class SecCheckStatusManager(
    private val context: Context,
    private val fragment: com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment
) {
    private val apiService: VasApiService = RetrofitManager.getInstance().apiService
    /**
     * Value sent on the next icon click: 1 turns the report on and 0 turns it off. For example, an
     * order with genELecWorkOrderReport 0 gives 1, and after a successful request with 1 it
     * becomes 0.
     */
    private var reportState: Int = 0
    /**
     * The order model is not changed here after a request, so once this is true state 0 keeps the
     * flipped reportState instead of reading the stale order value again.
     */
    private var statusReported: Boolean = false

    // ---------- Click binding entrypoint ----------
    private fun setLookClickListener(binding: OrderDetailBinding4, model: OrderInfoModel) {
        // setOnClickListener replaces any earlier listener, so repeated renders leave a single
        // handler on the icon.
        binding.editIcon.setOnClickListener { handleSecCheckClick(model, binding) }
    }

    // ---------- Actions ----------
    private fun showReportFragment(url: String) {
        // The transaction needs an activity's supportFragmentManager; with any other context the
        // preview is skipped without a message.
        if (context !is AppCompatActivity) return
        val fragment = PhotoPreviewFragment()

        val bundle = Bundle()
        // PhotoPreviewFragment is handed the URL under the key WorkPhotoFragment.urlKey.
        bundle.putString(WorkPhotoFragment.urlKey, url)

        fragment.arguments = bundle
        val fragmentTag = PhotoPreviewFragment::class.java.simpleName
        val fm = context.supportFragmentManager
        val ft = fm.beginTransaction()
        FragmentSwitcher.switchTo(ft, fragment, R.id.framelayout, fragmentTag)
    }

    private fun lookSecCheckReportUrl(model: OrderInfoModel) {
        fragment.showLoading(20000, "加载中...")
        val params: HashMap< String,  String> = HashMap()
        params["orderNo"] = model.orderNo

        GlobalScope.launchWithCatchDefaults(tryBlock = {
            val response = apiService.getElecWorkOrderReport(params)
            fragment.hideLoading()
            if (response.code == 200) {
                // Null data becomes an empty string, and an empty URL opens nothing and shows no
                // toast.
                val url = response.data ?: ""
                if (url.isNotEmpty()) {
                    showReportFragment(url)
                }
            } else {
                // Only the error toast is moved to the main thread.
                withContext(Dispatchers.Main) {
                    ToastUtils.showToast(response.message)
                }
            }
        }, showErrorTip = true)
    }

    /**
     * operate is the value sent to the server and, on success, also the state that is drawn.
     */
    private fun reqSecCheckStatus(
        model: OrderInfoModel,
        binding: OrderDetailBinding4,
        operate: Int
    ) {
        fragment.showLoading(10000, "加载中...")
        val reqModel =  SecEleOrderReqModel()
        reqModel.orderNo = model.orderNo
        reqModel.genELecWorkOrderReport = operate

        GlobalScope.launchWithCatchDefaults(tryBlock = {
            val response = if (!model.isSps) {
                apiService.genElecWorkOrderReport(reqModel)
            } else {
                apiService.genProviderElecWorkOrderReport(reqModel)
            }
            fragment.hideLoading()
            if (response.code == 200) {
                // After turning the report on (1) the next click sends 0, and after turning it off
                // (0) the next click sends 1. A response code other than 200 changes no state
                // here.
                reportState = if (1 == operate) 0 else 1
                this.statusReported = true

                withContext(Dispatchers.Main) {
                    fragment.setGenElecReport(operate)
                    renderSecCheckState(operate, binding, model)
                }
            }
        }, showErrorTip = true)
    }

    // ---------- UI update ----------
    fun updateSecCheckView(isDisable: Boolean, model: OrderInfoModel, binding: OrderDetailBinding4) {
        binding.bottomLayout.visibility = View.VISIBLE
        LogUtils.d(WorkPhotoFragment.TAG, "isDisable: $isDisable  genELecWorkOrderReport: ${model.genELecWorkOrderReport}")
        // The disable flag takes priority over the order's stored value and gives state 2.
        if (isDisable) {
            // 不可修改状态
            renderSecCheckState(2, binding, model)
        } else {
            // 可修改状态
            if (1 == model.genELecWorkOrderReport) {
                // 开通状态，图标为打开状态
                renderSecCheckState(1, binding, model)
            } else {
                // 关闭状态，图标为关闭状态
                renderSecCheckState(0, binding, model)
            }
            // 点击时提交的值：未开通则提交 1（开通），已开通则提交 0（关闭）
            reportState = if (1 != model.genELecWorkOrderReport) 1 else 0

            // renderSecCheckState has already bound this listener, and binding it again only
            // replaces it.
            setLookClickListener(binding, model)
        }
    }

    // ---------- Rendering by state ----------
    fun renderSecCheckState(state: Int, binding: OrderDetailBinding4, model: OrderInfoModel) {
        // A state other than 0, 1 or 2 changes nothing in the view.
        when (state) {
            // 服务单调整状态为关闭状态
            0 -> {
                binding.editIcon.setImageResource(R.drawable.sec_report_normal)
                binding.statusText.text = binding.root.context.getString(R.string.sec_ele_order_close_tip)
                binding.phoneText.visibility = View.GONE
                // 尚未通过接口修改过状态时，按订单数据决定点击后提交的值
                if (!statusReported) {
                    // This runs only before the first successful request; after that, the value
                    // flipped by reqSecCheckStatus is kept.
                    reportState = if (1 != model.genELecWorkOrderReport) 1 else 0
                }
                setLookClickListener(binding, model)
            }
            // 服务单调整状态为开通状态
            1 -> {
                binding.editIcon.setImageResource(R.drawable.sec_report_check)
                binding.statusText.text = binding.root.context.getString(R.string.sec_ele_order_open_tip)
                binding.phoneText.visibility = View.VISIBLE
                val  spannableString = SpannableString("点击预览报告")
                // The underline covers the whole text, from 0 to its length.
                spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.phoneText.text = spannableString
                setLookClickListener(binding, model)

                // Only state 1 shows and binds the preview link; states 0 and 2 hide it.
                binding.phoneText.setOnClickListener {
                    lookSecCheckReportUrl(model)
                }

            }
            // 禁用状态
            2 -> {
                binding.editIcon.setImageResource(R.drawable.sec_report_disable)
                binding.statusText.text = binding.root.context.getString(R.string.sec_ele_order_disable_tip)
                binding.phoneText.visibility = View.GONE
                // 此时点击不做处理
                binding.editIcon.setOnClickListener {  }
            }
        }
    }

    private fun handleSecCheckClick(model: OrderInfoModel, binding: OrderDetailBinding4) {
        // reportState is read at click time, so the request sends whatever the latest render or
        // successful request left in it.
        reqSecCheckStatus(model, binding, reportState) // 通过接口直接修改开通状态
    }
}
