/*
 * Shows a DispatchOrderParent2Fragment in R.id.framelayout, with arguments copied from four intent
 * extras (three Strings and an Int that defaults to 1), after resetting DispatchPageManager.
 * onActivityResult passes results that carry data down the fragment tree: each top-level fragment
 * first, then its children, depth-first. The back key and onBackPressed share one rule: pop the
 * back stack while it holds more than one entry, otherwise finish.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.fragment.DispatchOrderParent2Fragment
import com.gyf.immersionbar.ImmersionBar
import library.FragmentSwitcher
import library.BundleKeys
import library.DispatchPageManager

class DispatchOrderParentActivity : AppCompatActivity() {

    /**
     * Calls the fragment's own onActivityResult before recursing into each non-null child of its
     * childFragmentManager, so ancestors always see the result before their descendants.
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
            // A null data Intent stops forwarding for all fragments, not just for one.
            if (data != null) {
                dispatchActivityResult(fragment, requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // Leaving the last entry in place means the container is never emptied by back; with one
        // entry or none the activity is finished instead.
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
        // Re-initialised on each onCreate, ahead of creating the fragment.
        DispatchPageManager.getInstance().init()
        var firstValue = intent?.getStringExtra(BundleKeys.Keys.firstKey)
        var secondValue = intent?.getStringExtra(BundleKeys.Keys.secondKey)
        // Missing Int extra falls back to 1; missing String extras go into the arguments as null.
        var thirdValue = intent?.getIntExtra(BundleKeys.Keys.thirdKey, 1)
        var fourthValue = intent?.getStringExtra(BundleKeys.Keys.fourthKey)
        DispatchOrderParent2Fragment().let {
            // Simple class name used as the fragment's tag in FragmentSwitcher.
            val simpleName = it::class.java.simpleName
            val args = Bundle()
            args.putString(BundleKeys.Keys.firstKey, firstValue)
            args.putString(BundleKeys.Keys.secondKey, secondValue)
            args.putInt(BundleKeys.Keys.thirdKey, thirdValue!!)
            args.putString(BundleKeys.Keys.fourthKey, fourthValue)
            it.arguments = args
            FragmentSwitcher.show(
                supportFragmentManager.beginTransaction(), it, R.id.framelayout, simpleName
            )
        }
    }

    override fun onKeyDown(KeyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed (true), so the superclass does not also handle it; other key
        // codes fall through to super.onKeyDown.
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
