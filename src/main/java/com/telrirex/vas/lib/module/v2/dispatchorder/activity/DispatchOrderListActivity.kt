/*
 * Opens the dispatch order list by reading an Int order type from the intent and passing it as an
 * argument to a new DispatchOrderListFragment shown in R.id.framelayout. A result that carries
 * data is forwarded to each fragment in the support manager and then, recursively, to their
 * children, parents before children. Back, whether it comes through onBackPressed or the key
 * event, pops the back stack while it holds more than one entry and finishes the activity
 * otherwise.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.fragment.DispatchOrderListFragment
import com.gyf.immersionbar.ImmersionBar
import library.FragmentSwitcher
import library.BundleKeys

class DispatchOrderListActivity : AppCompatActivity() {
    /**
     * Recursive step: calls onActivityResult on the fragment, then repeats for each non-null
     * fragment in its child manager.
     */
    private fun dispatchActivityResult(
        fragment: Fragment,
        requestCode: Int,
        resultCode: Int,
        data: Intent
    ) {
        fragment.onActivityResult(requestCode, resultCode, data)
        val childFragmentManager = fragment.childFragmentManager
        val fragmentList = childFragmentManager.fragments
        for (childFragment in fragmentList) {
            if (childFragment != null) {
                dispatchActivityResult(childFragment, requestCode, resultCode, data)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragmentList = supportFragmentManager.fragments
        for (fragment in fragmentList) {
            // The null check does not depend on the fragment, so with null data the loop forwards
            // nothing at all.
            if (data != null) {
                dispatchActivityResult(fragment, requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_get)
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, .2f)
            .init()
        // The dispatch page hands the tile type on under ORDER_TYPE; 1 (undispatched) when missing.
        var firstValue = intent?.getIntExtra(BundleKeys.ORDER_TYPE, 1)
        DispatchOrderListFragment().let {
            val simpleName = it::class.java.simpleName
            val args = Bundle()
            // The key changes here: the value is read under ORDER_TYPE and stored in the arguments
            // under firstKey.
            args.putInt(BundleKeys.Keys.firstKey, firstValue!!)
            it.arguments = args
            FragmentSwitcher.show(
                supportFragmentManager.beginTransaction(), it, R.id.framelayout, simpleName
            )
        }
    }

    override fun onKeyDown(KeyCode: Int, event: KeyEvent?): Boolean {
        // Consuming the back key by returning true skips the superclass's back handling, so only
        // this pop-or-finish path runs.
        return if (KeyCode == KeyEvent.KEYCODE_BACK) {
            if (supportFragmentManager.backStackEntryCount > 1) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
            true
        } else {
            super.onKeyDown(KeyCode, event)
        }
    }
}
