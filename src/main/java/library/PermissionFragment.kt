package library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telrirex.vas.lib.R

/**
 * How to let the app start by itself and run in the background on the chosen phone brand, with a
 * button to that brand's settings.
 */
class PermissionFragment : Fragment() {
    /**
     * Until a brand is chosen, the tip names the device's own brand.
     */
    private var brandName: String = SettingsNavigator.getBrandName()
    private var tipView: TextView? = null

    /** [status] 1 to 4 is the brand chosen in the brand window (Huawei, Xiaomi, vivo, OPPO). */
    fun setBrandStatus(status: Int?) {
        // Null or any value outside 1 to 4 falls back to the device's brand.
        brandName = when (status) {
            1 -> "华为手机"
            2 -> "小米手机"
            3 -> "vivo手机"
            4 -> "oppo手机"
            else -> SettingsNavigator.getBrandName()
        }
        // Before the view exists, tipView is null and nothing is shown. onCreateView then shows
        // the brand set here.
        showTip()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_permission, container, false)
        tipView = view.findViewById(R.id.tv_permission_tip)
        view.findViewById<View>(R.id.btn_open_settings).setOnClickListener {
            SettingsNavigator.openAutoStartSettings(requireContext())
        }
        // Shows a brand that may have been chosen before the view was made.
        showTip()
        return view
    }

    private fun showTip() {
        tipView?.text = getString(R.string.auto_start_tip, brandName)
    }
}
