/*
 * Binds each second-level photo kind to a text item. The selected item is drawn as a white rounded
 * pill with main-color text, and every other item as plain white text with no background.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoFirstKind
import com.noober.background.drawable.DrawableCreator

class SnapItemAdapter : BaseQuickAdapter<PhotoFirstKind.PhotoSecondKind, BaseViewHolder>(
    R.layout
        .item_snap
) {
    override fun convert(holder: BaseViewHolder, item: PhotoFirstKind.PhotoSecondKind) {
        val textView = holder.getView<AppCompatTextView>(R.id.tv_name)
        textView.text = item.name
        // Both branches set the background and the text color, so a recycled view keeps none of
        // its previous look.
        if (item.isSelected) {
            textView.background = DrawableCreator.Builder()
                .setCornersRadius(dpToPx(context, 20f).toFloat())
                .setSolidColor(ContextCompat.getColor(context, R.color.white))
                .build()
            textView.setTextColor(ContextCompat.getColor(context, R.color.main_color))
        } else {
            textView.background = null
            textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    fun dpToPx(context: Context, dp: Float): Int {
        // Adds 0.5 to round to the nearest pixel: 20dp at density 2.625 is 52.5, which gives 53.
        return ((dp * context.resources.displayMetrics.density) + 0.5f).toInt()
    }
}
