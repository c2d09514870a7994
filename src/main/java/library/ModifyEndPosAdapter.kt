/*
 * Binds each PoiItemModel as a row showing the place title, an address joined from province, city
 * and snippet, and the straight-line distance from the location captured when the adapter was
 * built. The selected row gets a tinted background and every other row a white one, so toggling
 * isSelected and rebinding moves the highlight.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.PoiItemModel
import android.widget.TextView

class ModifyEndPosAdapter : BaseQuickAdapter<PoiItemModel, BaseViewHolder>(R.layout.item_modify_endpos) {
    /**
     * The location is copied into a LatLng once, at construction, so every distance stays relative
     * to that point even if AppConstants.currentLocation changes later.
     */
    private val currentLocation = AppConstants.currentLocation.let { LatLng(it.latitude, it.longitude) }


    /**
     * AMapUtils.calculateLineDistance gives the distance in metres between the two points, and
     * DistanceFormatter turns that value into the label text.
     */
    override fun convert(helper: BaseViewHolder, item: PoiItemModel) {
        val tv_location = helper.getView<TextView>(R.id.tv_location)
        val tv_location_detail = helper.getView<TextView>(R.id.tv_location_detail)
        val tv_distance = helper.getView<TextView>(R.id.tv_distance)
        val cl_root = helper.getView<ConstraintLayout>(R.id.cl_root)
        tv_location.text = item.poiItem.title
        tv_location_detail.text = item.poiItem.provinceName + item.poiItem.cityName + item.poiItem.snippet
        val lngLat = LatLng(item.poiItem.latLonPoint.latitude, item.poiItem.latLonPoint.longitude)
        val distance = AMapUtils.calculateLineDistance(currentLocation, lngLat)
        tv_distance.text = DistanceFormatter.formatDistance(distance)
        // Both branches set a colour, so a recycled row never keeps an earlier highlight.
        if (item.isSelected) {
            cl_root.setBackgroundColor(ContextCompat.getColor(context, R.color.c_edf5ff))
        } else {
            cl_root.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
    }
}
