package library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.person.model.response.LoginResultModel

/**
 * The companies a worker may log in for; the chosen one is checked.
 */
class CompanyAdapter : BaseQuickAdapter<LoginResultModel.ProviderCompanyModel, BaseViewHolder>(R.layout.item_select_text) {
    /**
     * The company number shows under its name. The check icon follows isSelected alone, so callers
     * move the selection by updating that flag.
     */
    override fun convert(holder: BaseViewHolder, item: LoginResultModel.ProviderCompanyModel) {
        holder.setText(R.id.tv_name, item.companyName)
        holder.setText(R.id.tv_desc, item.companyNo)
        holder.setImageResource(R.id.iv_check, if (item.isSelected) R.drawable.radio_sel else R.drawable.radio_unsel)
    }
}
