package library

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.risksurvey.activity.PicGetActivity
import com.telrirex.vas.lib.module.risksurvey.viewmodel.RiskStatusViewModel

/**
 * Material tab of a risk survey order: opens the order's photo screen. Once the order has left
 * TAKE, WORK_START and ARRIVE (the states with a bottom action) the photos open as finished.
 */
class RiskMaterialUploadFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_risk_material_upload

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so it shares the order detail the activity loaded.
        val viewModel = ViewModelProvider(requireActivity()).get(RiskStatusViewModel::class.java)
        rootView.findViewById<Button>(R.id.bt_vas_material_upload).setOnClickListener {
            // Taps are ignored until the order detail has loaded.
            val detail = viewModel.getRiskOrderDetail().value ?: return@setOnClickListener
            startActivity(Intent(mContext, PicGetActivity::class.java)
                .putExtra("INTENT_KEY_1", detail.orderNo)
                .putExtra("INTENT_KEY_2", detail.taskStatus !in listOf("TAKE", "WORK_START", "ARRIVE")))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): RiskMaterialUploadFragment = RiskMaterialUploadFragment()
    }
}
