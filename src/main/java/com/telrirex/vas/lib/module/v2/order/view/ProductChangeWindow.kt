/*
 * Shows a product change notice whose text bindProductChange fills from a
 * PushProductChangeEventModel. Outside taps and the back key are disabled, so the close button is
 * the only way for the user to dismiss it.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.PushProductChangeEventModel

import library.DimenUtils

import razerdp.basepopup.BasePopupWindow

/**
 * 产品服务变更弹窗
 */
class ProductChangeWindow(context: Context) : BasePopupWindow(context) {
    private var productAfterView: TextView
    private var productAfterDiscountView: TextView
    private var tipView: TextView
    private var closeButton: AppCompatTextView

    init {
        setContentView(R.layout.view_window_product_change)
        setMaxWidth(DimenUtils.dp2px(300))
        setOutSideDismiss(false)
        setBackPressEnable(false)
        productAfterView = findViewById(R.id.tv_product_after)
        productAfterDiscountView = findViewById(R.id.tv_product_after_discount)
        tipView = findViewById(R.id.tv_tip)
        closeButton = findViewById(R.id.btn_close)
        closeButton.setOnClickListener { view -> onCloseClick(view) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Builds the discount line from rightTypeName and extraProductDiscount. Example: items A with
     * value 5 and B with value 0 give "A(5),B". With rightTypeName "R" the view shows "R,A(5),B",
     * and with an empty rightTypeName it shows just "A(5),B".
     */
    fun bindProductChange(model: PushProductChangeEventModel) {
        productAfterView.text = model.changeRemark
        val extendProducts = StringBuilder()
        if (model.extraProductDiscount != null) {
            for (datum in model.extraProductDiscount!!) {
                // the last item gets no trailing comma
                if (datum == model.extraProductDiscount!!.last()) {
                    extendProducts.append(datum.name)
                    if (datum.value > 0) extendProducts.append("(" + datum.value + ")")
                } else {
                    extendProducts.append(datum.name)
                    // A value of zero or less shows only the name, with no parentheses.
                    if (datum.value > 0) extendProducts.append("(" + datum.value + ")")
                    extendProducts.append(",")
                }
            }
        }
        if (TextUtils.isEmpty(model.rightTypeName)) {
            productAfterDiscountView.text = extendProducts.toString()
        } else if (TextUtils.isEmpty(extendProducts.toString())) {
            productAfterDiscountView.text = model.rightTypeName
        } else {
            productAfterDiscountView.text = model.rightTypeName + "," + extendProducts
        }
        // The pay tip is shown only when hasNeedPay is positive; zero or a negative value hides it
        // with GONE, so it takes no space.
        if (model.hasNeedPay > 0) {
            tipView.visibility = View.VISIBLE
        } else {
            tipView.visibility = View.GONE
        }
    }
}
