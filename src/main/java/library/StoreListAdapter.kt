package library

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderMultiProviderModel

/**
 * Stores grouped by provider: a provider header row, then its stores; a selected store is marked.
 */
class StoreListAdapter(datas: MutableList<TakeOrderMultiProviderModel>) :
    BaseMultiItemQuickAdapter<TakeOrderMultiProviderModel, BaseViewHolder>(datas) {

    init {
        // Each item type must be registered here for convert to get its layout.
        addItemType(TakeOrderMultiProviderModel.TYPE_FIRST, R.layout.item_store_provider)
        addItemType(TakeOrderMultiProviderModel.TYPE_SECOND, R.layout.item_store)
    }

    override fun convert(holder: BaseViewHolder, item: TakeOrderMultiProviderModel) {
        if (item.type == TakeOrderMultiProviderModel.TYPE_FIRST) {
            holder.setText(R.id.tv_provider_name, item.providerName)
            // A header row binds only the provider name.
            return
        }
        // A store row without a store model binds nothing.
        val store = item.storeResModel ?: return
        holder.setText(R.id.tv_store_name, store.storeName)
        holder.getView<ImageView>(R.id.iv_provider_icon).setImageResource(
            if (store.isSelected) R.drawable.ic_store_selected else R.drawable.ic_store_unselected
        )
        Glide.with(context).load(store.storeImgUrl).into(holder.getView(R.id.iv_store))
        // The selected state of the row view mirrors the flag, so state-based backgrounds follow
        // it too.
        holder.itemView.isSelected = store.isSelected
    }
}
