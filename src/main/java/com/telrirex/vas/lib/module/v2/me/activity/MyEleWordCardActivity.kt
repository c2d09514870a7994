/*
 * Shows the current worker's electronic work card. initView reads an id from the launching intent
 * and asks MeViewModel for the detail. When data arrives, it fills the avatar, score, completion
 * rate, counts, identity fields and the joined category and store names.
 */
package com.telrirex.vas.lib.module.v2.me.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindVMActivity
import com.telrirex.vas.lib.module.v2.me.model.MeDetailModel
import com.telrirex.vas.lib.module.v2.me.viewmodel.MeViewModel
import java.math.BigDecimal
import library.ActivityEleWorkCardBinding
import library.BundleKeys
import library.ImageLoader2

class MyEleWordCardActivity : BaseDataBindVMActivity<MeViewModel, ActivityEleWorkCardBinding>() {

    private var detailModel: MeDetailModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ele_work_card
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleBar.setTitle(getString(R.string.vas_electronic_cards))
        // Falls back to 0 when the intent carries no id.
        val id = intent.getLongExtra(BundleKeys.getKey(), 0)
        viewModel.queryMeDetail(id).observe(this, Observer { response ->
            response.data?.let {
                bindDetail(it)
                detailModel = response.data
            }
        })
    }

    /**
     * 设置界面数据
     */
    @SuppressLint("SetTextI18n")
    private fun bindDetail(data: MeDetailModel) {
        ImageLoader2.loadCircleWithError(this, data.picUrl, binding.avatar, R.drawable.me_touxiang)
        // The score keeps one decimal, rounded half up, so 4.86 shows as 4.9. The completion rate
        // is a fraction scaled to a whole percent, so 0.876 shows as 88%.
        val score = BigDecimal(data.serviceScore).setScale(1, BigDecimal.ROUND_HALF_UP)
        val bigEnd = BigDecimal(data.completeRate * 100).setScale(0, BigDecimal.ROUND_HALF_UP)
        binding.score.text = "$score"
        binding.rate.text = "$bigEnd%"
        binding.finishCount.text = "${data.finishWorkCount}"
        binding.userName.text = data.userName
        binding.userNo.text = "NO.${data.userNo}"
        binding.mobile.text = data.mobile
        binding.company.text = data.companyName
        // Lists are joined with slashes, so A and B give A/B; a null list leaves the view's
        // existing text.
        data.categoryCodeNames?.let {
            val names = it.joinToString("/")
            binding.category.text = names
        }
        data.storeNames?.let {
            val names = it.joinToString("/")
            binding.store.text = names
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 0xBC is handed on, and the intent is asserted
        // non-null first.
        if (resultCode == Activity.RESULT_OK && (requestCode == 0xBC)) {
            handleResultIntent(data!!)
        }
    }

    private fun handleResultIntent(data: Intent) {

    }
}
