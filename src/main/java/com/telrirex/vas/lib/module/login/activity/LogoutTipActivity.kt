/*
 * Shows a warning screen before deregistration. The commit button opens a confirmation dialog, and
 * only the dialog's right button moves on to LogoutActivity, while the left button's action does
 * nothing.
 */
package com.telrirex.vas.lib.module.login.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindVMActivity
import com.telrirex.vas.lib.module.login.viewmodel.PasswordModifyV2ViewModel
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import library.ActivityLogoutBinding
import library.NavigationBar

class LogoutTipActivity : BaseDataBindVMActivity<PasswordModifyV2ViewModel, ActivityLogoutBinding>() {
    private lateinit var rootLayout: LinearLayout
    private lateinit var commitButton: Button
    override fun getLayoutId(): Int {
        return R.layout.activity_logout_tip
    }
    override fun initView(savedInstanceState: Bundle?) {
        rootLayout = findViewById(R.id.vas_rootView)
        commitButton = findViewById(R.id.btn_commit)

        NavigationBar.Builder(this, rootLayout)
            .setTitle(getString(R.string.logout_accout))
            .setBackClickListener {
                finish()
            }
            .create()
        commitButton.setOnClickListener {
            // A new dialog is built and shown on each tap. Its content warns that the account and
            // its order history cannot be recovered.
            BaseDialogWindow.create(this).setTitle("确定注销账号吗？").setLeftButton("暂不注销") {
                //暂不注销
            }.setRightButton("继续注销") {
                openLogoutActivity()
            }.setContent("账户注销后将无法找回，无法查看历史订单信息").build().showPopupWindow()
        }
    }
    /**
     * Starts LogoutActivity without finishing this screen, so going back from the code step
     * returns here.
     */
    private fun openLogoutActivity() {
        startActivity(Intent(this, LogoutActivity::class.java))
    }
}
