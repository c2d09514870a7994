/*
 * Hosts an AuditDetailFragment in R.id.framelayout and hands it the order id and creation time
 * taken from the launching intent as fragment arguments. Results from started activities are
 * passed to every fragment in the activity's manager and to their descendants, but only when a
 * result Intent is present. Back navigation pops the fragment back stack while more than one entry
 * remains and otherwise finishes the activity. onBackPressed and onKeyDown both use this same
 * rule.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.fragment.AuditDetailFragment
import com.telrirex.vas.lib.module.v2.order.fragment.OrderDetailFragment
import com.gyf.immersionbar.ImmersionBar
import library.BundleKeys
import library.FragmentSwitcher

class AuditDetailActivity : AppCompatActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment count is read once before the loop. Because the null check sits inside the
        // loop, no fragment is notified at all when data is null.
        val size = supportFragmentManager.fragments.size
        for (index in 0 until size) {
            val fragment = supportFragmentManager.fragments[index]
            if (data != null) {
                dispatchActivityResult(fragment, requestCode, resultCode, data)
            }
        }
    }

    // Forwards the result to the fragment and, recursively, to all of its child fragments.
    private fun dispatchActivityResult(
        fragment: Fragment,
        requestCode: Int,
        resultCode: Int,
        data: Intent
    ) {
        fragment.onActivityResult(requestCode, resultCode, data)
        val children = fragment.childFragmentManager.fragments
        for (child in children) {
            if (child != null) {
                dispatchActivityResult(child, requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // With one back stack entry or none, the activity finishes instead of popping. For
        // example, a count of 2 pops back to one entry, and a count of 1 closes the screen.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_get)
        // Gives a white status bar with dark icons and lays the content out inside the system bar
        // insets.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init()
        // Missing extras come back as null and are stored in the fragment arguments unchanged.
        val orderId = intent?.getStringExtra(BundleKeys.KEY_ORDER_ID)
        val orderCreateTime = intent?.getStringExtra(BundleKeys.KEY_ORDER_CREATE_TIME)
        val fragment = AuditDetailFragment()
        // The fragment is registered under OrderDetailFragment's simple name, so any lookup by tag
        // must use that name.
        val tag = OrderDetailFragment::class.java.simpleName
        val args = Bundle()
        args.putString(BundleKeys.KEY_ORDER_ID, orderId)
        args.putString(BundleKeys.KEY_ORDER_CREATE_TIME, orderCreateTime)
        fragment.arguments = args
        FragmentSwitcher.addFragment(supportFragmentManager.beginTransaction(), fragment, R.id.framelayout, tag)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (supportFragmentManager.backStackEntryCount > 1) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
            // Returning true consumes the back key, so the default key handling in super never
            // runs for it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
