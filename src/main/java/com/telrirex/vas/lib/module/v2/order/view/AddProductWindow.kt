/*
 * Lets the user build a list of extra products with quantities for one task number and save it
 * through the API. The list starts with a single row whose quantity is "1". The footer appends
 * more rows like it, and a row's delete area removes that row. A row's project area opens a shared
 * product picker, which writes the chosen name and code back into that row. Confirm checks every
 * row, then sends the adapter's rows with taskNo, and a 200 reply closes the popup and notifies
 * the saved listener.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.module.v2.order.model.AddProductListReqModel
import com.telrirex.vas.lib.module.v2.order.model.AddProductResModel
import com.telrirex.vas.lib.widget.button.CommonShapeButton
import library.AddProductAdapter
import library.DimenUtils
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.KeyboardUtils
import library.ReactiveObserver
import library.ApiClient as RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import library.VasApiService
import razerdp.basepopup.BasePopupWindow

class AddProductWindow(context: Context, private val taskNo: String) : BasePopupWindow(context) {
    private lateinit var adapter: AddProductAdapter
    private lateinit var recyclerView: RecyclerView

    private val apiService: VasApiService = RetrofitManager.getInstance().apiService
    /**
     * Created on the first pick and then reused, so later picks only swap its listener and target
     * position.
     */
    private var listWindow: AddProductListV2Window? = null

    private var listener: OnSavedListener? = null

    init {
        setContentView(R.layout.view_window_add_product)

        // Caps the popup at 420 dp, so longer lists scroll inside the RecyclerView.
        setMaxHeight(DimenUtils.dp(420))

        setKeyboardAdaptive(true)

        recyclerView = findViewById(R.id.rv)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this::onCloseClick)
        findViewById<CommonShapeButton>(R.id.csb_confirm).setOnClickListener(this::onConfirmClick)

        // Must run after recyclerView is found, since it sets that view's layout manager and
        // adapter.
        setupRecyclerView()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        submit()
    }

    private fun addFooter() {
        val footer = View.inflate(context, R.layout.item_add_product_footer, null)
        footer.findViewById<RelativeLayout>(R.id.rl_add).setOnClickListener(this::onFooterAddClick)
        adapter.addFooterView(footer)
    }

    private fun onFooterAddClick(view: View) {
        // New rows have a quantity but no name, so submit rejects them until a product is picked.
        val res = AddProductResModel()
        res.value = "1"
        adapter.data.add(res)
        adapter.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {
        adapter = AddProductAdapter()
        val res = AddProductResModel()
        res.value = "1"
        adapter.data.add(res)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        addFooter()

        // Dispatches by child view id. A tap on ll_project hides the keyboard before opening the
        // picker, and a tap on rl_delete removes that row. If every row is deleted, submit has
        // nothing to check and sends an empty list.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_project) {
                KeyboardUtils.hide(view)

                this.showProductList(position)
            }

            if (view.id == R.id.rl_delete) {
                adapter.remove(position)
            }

        }
    }

    private fun showProductList(position: Int) {
        if (listWindow == null) {
            listWindow = AddProductListV2Window(context, taskNo)
        }
        listWindow!!.showPopupWindow()
        // The position is handed back in the callback, so the result lands in the row that opened
        // the picker. For example, tapping row 2 updates data[2]'s name and code and leaves its
        // quantity as it was.
        listWindow!!.setOnProductSelectedListener(position,
                object : AddProductListV2Window.OnProductSelectedListener {
                    override fun onProductSelected(position: Int, model: AddProductResModel) {
                        adapter.data.get(position).name = model.name
                        adapter.data.get(position).code = model.code
                        adapter.notifyItemChanged(position)
                    }
                })
    }

    private fun submit() {
        // Rows are checked in order and the first failing row stops the whole submit with one
        // toast, so nothing is sent unless every row passes.
        for (p in adapter.data) {
            if (TextUtils.isEmpty(p.name) || TextUtils.isEmpty(p.value)) {
                ToastUtils.show("请填写增值产品项目和数量")
                return
            }

            // toIntOrNull gives null on text that is not a whole number, such as "1.5", so such
            // input is treated as 0 and reported by the range check.
            val num = p.value.toIntOrNull() ?: 0
            // Accepts 1 through 1000 inclusive, so "1000" passes while "0" and "1001" fail.
            if (num <= 0 || num > 1000) {
                ToastUtils.show("请输入的数量范围在1-1000")
                return
            }
        }

        val request = AddProductListReqModel()
        request.taskNo = taskNo
        request.extraInfo = adapter.data
        // The call runs on the io scheduler and its result is handled on the main thread, where it
        // can dismiss and toast. onError is empty, so a failed call leaves the popup open with no
        // message.
        apiService.saveExtra(request)
                .subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ReactiveObserver<BaseResponseV4Model>() {
                    override fun onNext(t: BaseResponseV4Model) {
                        // Only code 200 counts as success; any other code shows the server's
                        // message and keeps the rows for another try.
                        if (200 == t.code) {
                            dismiss()
                            ToastUtils.show("保存成功")
                            listener?.onSaved()
                        } else {
                            ToastUtils.show(t.message)
                        }
                    }
                    override fun onComplete() { }
                    override fun onSubscribe(d: Disposable) { }
                    override fun onError(e: Throwable) { }
                })
    }

    fun setProducts(datas: List<AddProductResModel>) {
        // An empty list leaves the current rows in place. Otherwise a new mutable copy replaces
        // them, so edits in the popup do not change the caller's list.
        if (datas.size > 0) {
            adapter.setNewData(datas.toMutableList())
        }
    }

    fun setListener(listener: OnSavedListener) {
        this.listener = listener
    }

    interface OnSavedListener {
        fun onSaved()
    }
}
