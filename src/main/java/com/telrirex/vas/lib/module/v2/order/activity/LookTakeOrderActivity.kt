/*
 * Shows LookTakeOrderFragment in the activity_pic_get container, with a white status bar and dark
 * status text. The back button pops the fragment back stack while it holds more than one entry;
 * otherwise it finishes the activity.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.fragment.LookTakeOrderFragment
import com.gyf.immersionbar.ImmersionBar
import library.FragmentSwitcher

// 查看接单
class LookTakeOrderActivity : AppCompatActivity() {
    override fun onBackPressed() {
        // With one or zero entries the activity finishes rather than leaving the container empty.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_get)
        ImmersionBar.with(this).fitsSystemWindows(true)
            .statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init()
        val fragment = LookTakeOrderFragment()
        val keys = LookTakeOrderFragment::class.java.simpleName
        val arg = Bundle()
        // The arguments Bundle is empty but not null, so the fragment gets a Bundle with no keys.
        fragment.arguments = arg
        FragmentSwitcher.replace(supportFragmentManager.beginTransaction(), fragment, R.id.framelayout,
                keys)
    }
}
