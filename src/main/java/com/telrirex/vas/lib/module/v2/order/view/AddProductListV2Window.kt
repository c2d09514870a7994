/*
 * Popup window with a wheel picker for choosing an extra product for a task. On construction it
 * lays out the wheel and buttons, then requests the product list for taskNo. It fills the products
 * and productNames lists from that response and rebuilds the wheel adapter. Scrolling the wheel
 * updates selectedProduct. Confirm passes that product and the caller's index to the registered
 * listener, then closes the window.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.widget.TextView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.module.v2.order.model.AddProductResModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.contrarywind.view.WheelView
import library.ApiClient
import io.reactivex.disposables.Disposable
import library.DimenUtils
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.ListDataAdapter
import library.ReactiveObserver
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.VasApiService
import razerdp.basepopup.BasePopupWindow

class AddProductListV2Window(context: Context, private val taskNo: String) :
    BasePopupWindow(context) {

    /**
     * Kept index-aligned with productNames, so a wheel index picks the matching product.
     */
    private val products: MutableList<AddProductResModel> = mutableListOf()
    private val productNames: MutableList<String> = mutableListOf()

    private lateinit var wheelView: WheelView
    private var wheelAdapter: ListDataAdapter<String>? = null
    private var selectedProduct: AddProductResModel? = null
    private var listener: OnProductSelectedListener? = null
    /**
     * Set only by setOnProductSelectedListener and echoed back as the position on confirm. It is
     * not the wheel position.
     */
    private var selectedIndex: Int = 0

    private val api: VasApiService = ApiClient.getInstance().getApi()

    init {
        setContentView(R.layout.view_window_add_product_list_v2)
        setMaxHeight(DimenUtils.dpToPx(420))
        setHeight(DimenUtils.dpToPx(420))

        wheelView = findViewById(R.id.wheelview)
        wheelView.setTextSize(20f)
        wheelView.setLineSpacingMultiplier(3f)
        wheelView.setDividerType(WheelView.DividerType.FILL)
        wheelView.setCyclic(false)

        wheelAdapter = ListDataAdapter(productNames)
        wheelView.setAdapter(wheelAdapter)
        // The size check avoids indexing before any data has arrived.
        wheelView.setOnItemSelectedListener { index ->
            if (products.size > 0) {
                selectedProduct = products[index]
            }
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // Confirm is a no-op when nothing is selected or no listener is set, but the window still
        // closes.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            confirmSelection()
            dismiss()
        }

        // Runs from init, so the request starts as soon as the window is constructed.
        loadProducts()
    }

    private fun loadProducts() {
        val model = OrderDetailReqModel().apply {
            this.taskNo = this@AddProductListV2Window.taskNo
        }

        // The request runs on the IO scheduler and the result is delivered on the main thread, so
        // the wheel can be updated directly in onNext.
        api.getExtraProductList(model)
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<BaseResponseV3Model<AddProductResModel>>() {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: BaseResponseV3Model<AddProductResModel>) {
                    // The lists change only for code 200 with non-empty data. Any other response,
                    // and every error, leaves the wheel empty and selectedProduct null.
                    if (200 == t.code) {
                        val data = t.data
                        if (data != null && data.size > 0) {
                            products.clear()
                            products.addAll(data)
                            // The first item is preselected, so confirming without scrolling
                            // returns products[0].
                            selectedProduct = products[0]
                            
                            for (product in products) {
                                productNames.add(product.name!!)
                            }
                            // A fresh adapter is set so the wheel shows the new names.
                            updateWheelAdapter(productNames)
                        }
                    }
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    private fun confirmSelection() {
        val product = selectedProduct
        if (product != null && listener != null) {
            listener!!.onProductSelected(selectedIndex, product)
        }
    }

    private fun updateWheelAdapter(names: List<String>) {
        wheelAdapter = ListDataAdapter(names)
        wheelView.setAdapter(wheelAdapter)
    }

    /**
     * Must be called before confirm, or the selection is never delivered. For example, calling it
     * with index 3 makes the listener receive position 3 whatever row is chosen.
     */
    fun setOnProductSelectedListener(index: Int, listener: OnProductSelectedListener) {
        this.selectedIndex = index
        this.listener = listener
    }

    interface OnProductSelectedListener {
        fun onProductSelected(position: Int, product: AddProductResModel)
    }
}
