package library

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.widget.bottombar.BottomBarTab

/**
 * A tab of the bottom bar: an icon (a selector, so the selected tab shows its own colour), a title
 * and a red point for unread news.
 */
class BottomBarItem private constructor(context: Context, private val icon: Int, private val title: String, val type: Int) :
    BottomBarTab(context, R.layout.item_bottom_bar) {

    /**
     * No initializer, so the views initViews sets during the super constructor are not overwritten
     * when this class's fields are initialised.
     */
    private lateinit var iconView: ImageView
    private lateinit var titleView: TextView
    private lateinit var redPoint: View

    override fun initData() {}

    override fun initViews() {
        iconView = findViewById(R.id.iv_tab_icon)
        titleView = findViewById(R.id.tv_tab_title)
        redPoint = findViewById(R.id.v_red_point)
    }

    // BottomBarTab calls initViews() before this class's properties are set
    init {
        iconView.setImageResource(icon)
        titleView.text = title
    }

    override fun setSelected(selected: Boolean) {
        iconView.isSelected = selected
        titleView.isSelected = selected
        // The colour is set here on top of the selector state.
        titleView.setTextColor(ContextCompat.getColor(view.context, if (selected) R.color.vas_tab_select_text_color else R.color.c_999999))
    }

    override fun setBadgeVisible(visible: Boolean) = setShowRedPoint(visible)

    /**
     * Only shows or hides the point; the count itself is not displayed.
     */
    override fun setBadgeCount(count: Int) = setShowRedPoint(count > 0)

    fun setShowRedPoint(show: Boolean) {
        redPoint.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Unset values stay icon 0, an empty title and type 0.
     */
    open class Builder(private val context: Context) {
        private var icon = 0
        private var title = ""
        private var type = 0
        fun setIcon(icon: Int) = apply { this.icon = icon }
        fun setTitle(title: String) = apply { this.title = title }
        fun setType(type: Int) = apply { this.type = type }
        fun build() = BottomBarItem(context, icon, title, type)
    }
}
