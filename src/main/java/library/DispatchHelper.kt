package library

import android.app.Activity
import android.content.Intent
import com.telrirex.vas.lib.module.v2.dispatchorder.activity.DispatchOrderParentActivity
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailModel

/**
 * Opens the dispatch page of an order of the dispatch lists.
 */
object DispatchHelper {
    @JvmStatic
    fun toDispatch(activity: Activity, item: DispatchDetailModel) {
        // Order number, task number, list type and task status go under the first to fourth keys.
        // The opened page must read the same keys.
        val intent = Intent(activity, DispatchOrderParentActivity::class.java)
        intent.putExtra(BundleKeys.firstKey, item.orderNo)
        intent.putExtra(BundleKeys.secondKey, item.taskNo)
        intent.putExtra(BundleKeys.thirdKey, item.listType)
        intent.putExtra(BundleKeys.fourthKey, item.taskStatus)
        activity.startActivity(intent)
    }
}
