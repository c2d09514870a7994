/*
 * Shows a popup with a wheel picker whose rows display the costDesc of each
 * OrderOtherPriceOptionModel in a shared list. The constructor inflates the layout, caps the popup
 * at 300 dp tall, looks up the wheel and the cancel and confirm buttons, then calls setupWheel.
 * setupWheel fills the list and hands it to the wheel along with OptionAdapter, which renders each
 * row from that same data. No click handling is attached to either button here.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.order.model.response.OrderOtherPriceOptionModel
import com.wx.wheelview.widget.WheelView
import library.DimenUtils
import library.WheelItemAdapter
import razerdp.basepopup.BasePopupWindow

class SelectServiceCompanyWindow(context: Context) : BasePopupWindow(context) {

    /**
     * Kept in each row view's tag so that a recycled row can reach its label without calling
     * findViewById again.
     */
    inner class ViewHolder {
        var label: TextView? = null
    }

    inner class OptionAdapter : WheelItemAdapter<OrderOtherPriceOptionModel>() {

        /**
         * A fresh row is inflated and its holder is stored in the tag, while a recycled
         * convertView reads its holder back. Every row view passed in must therefore carry a
         * ViewHolder tag, or the cast fails.
         */
        override fun bindView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: ViewHolder

            if (view == null) {
                holder = ViewHolder()
                view = LayoutInflater.from(parent.context).inflate(R.layout.layout_wheel_increase_option, null)
                holder.label = view.findViewById(R.id.tv_option)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }

            // If the layout has no tv_option label, the row is returned with no text set.
            holder.label?.let { textView ->
                val item = dataList[position]!!
                textView.text = item.costDesc
            }

            return view!!
        }
    }

    /**
     * Filled once by setupWheel during construction and then passed to the wheel as its data.
     */
    private val options: MutableList<OrderOtherPriceOptionModel> = ArrayList()

    private var wheelView: WheelView<OrderOtherPriceOptionModel>
    private var cancelButton: TextView
    private var confirmButton: TextView

    /**
     * setContentView must run before the findViewById calls, and setupWheel relies on wheelView
     * already being assigned.
     */
    init {
        setContentView(R.layout.view_window_add_product_list)
        setMaxHeight(DimenUtils.dp2px(300))

        wheelView = findViewById(R.id.wheelView)
        cancelButton = findViewById(R.id.tv_cancel)
        confirmButton = findViewById(R.id.tv_confirm)

        setupWheel()
    }

    private fun setupWheel() {
        (1..10).forEach {
            val option = OrderOtherPriceOptionModel().apply {
                costDesc = "haha$it"
            }
            options.add(option)
        }

        wheelView.apply {
            setWheelAdapter(OptionAdapter())
            setWheelData(options)
            // Shows seven rows at a time and starts at position 1 of the ten entries.
            setWheelSize(7)
            setSelection(1)
            setSkin(WheelView.Skin.Holo)
            // The colors are resolved with the popup's context through the qualified this, not the
            // wheel's own context.
            val style = WheelView.j().apply {
                c = ContextCompat.getColor(this@SelectServiceCompanyWindow.context, R.color.vas_order_tip_color)
                d = ContextCompat.getColor(this@SelectServiceCompanyWindow.context, R.color.vas_title_color)
                b = ContextCompat.getColor(this@SelectServiceCompanyWindow.context, R.color.vas_dash_color)
                e = 20
            }
            setStyle(style)

            setOnWheelItemSelectedListener { _, _ -> }
        }
    }
}
