package library

import android.text.TextWatcher
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.AddProductResModel

/**
 * The extra products added to an order: each row's product (tapped to pick one), its quantity as
 * typed, and its delete control.
 */
class AddProductAdapter : BaseQuickAdapter<AddProductResModel, BaseViewHolder>(R.layout.item_add_product) {
    init {
        // Taps on these child views reach the item-child click listener, not the item click
        // listener.
        addChildClickViewIds(R.id.ll_project, R.id.rl_delete)
    }

    override fun convert(holder: BaseViewHolder, item: AddProductResModel) {
        holder.setText(R.id.tv_name, item.name)
        val num = holder.getView<EditText>(R.id.et_num)
        (num.tag as? TextWatcher)?.let { num.removeTextChangedListener(it) }
        num.setText(item.value)
        // The new watcher is kept in the tag so the next bind can remove it.
        num.tag = num.doAfterTextChanged { item.value = it?.toString() }
    }
}
