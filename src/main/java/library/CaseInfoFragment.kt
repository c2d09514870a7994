package library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel

/**
 * The case tab of the audit page: the order's details as the order detail page shows them, once
 * they are laid out.
 */
class CaseInfoFragment : Fragment() {
    private var orderInfo: OrderInfoModel? = null
    /** The same container id each time the view is made again, so the detail page finds it. */
    private val containerId = View.generateViewId()

    /**
     * Set this before the detail's view is made. The callback hands it over only at view creation,
     * so a later call does not reach a detail already shown.
     */
    fun setOrderInfo(orderInfo: OrderInfoModel?) {
        this.orderInfo = orderInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = containerId }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is registered in onCreate, before the child detail is added or restored. With false
        // it watches direct children only. A null orderInfo is not passed on.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is OrderDetailFragment4 && orderInfo != null) f.setOrderInfo(orderInfo)
            }
        }, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After re-creation the manager restores the child itself, so a detail is added only when
        // none is there; otherwise two would stack.
        if (childFragmentManager.findFragmentById(containerId) == null) {
            childFragmentManager.beginTransaction().replace(containerId, OrderDetailFragment4()).commit()
        }
    }
}
