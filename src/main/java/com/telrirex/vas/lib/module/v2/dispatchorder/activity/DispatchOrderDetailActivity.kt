/*
 * Hosts one DispatchOrderDetailFragment built from four intent extras, and forwards activity
 * results and back presses to the fragments beneath it. onCreate resets DispatchPageManager,
 * copies the extras under the same BundleKeys into the fragment's arguments and passes the
 * fragment to FragmentSwitcher for R.id.framelayout. When a result carries data, onActivityResult
 * walks the fragments of the support manager and, recursively, their child managers, so nested
 * fragments receive it too. Back is handled in onBackPressed and in onKeyDown with one rule: pop
 * one entry while more than one is on the back stack, otherwise finish.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.fragment.DispatchOrderDetailFragment
import com.gyf.immersionbar.ImmersionBar
import library.FragmentSwitcher
import library.BundleKeys
import library.DispatchPageManager

// 轻量多层级Fragment组结构处理
class DispatchOrderDetailActivity : AppCompatActivity() {

    /**
     * Delivers the result to this fragment first, then depth-first to each non-null child in its
     * childFragmentManager, so a fragment nested several levels down gets it after all of its
     * ancestors.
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
            // The recursive helper needs a non-null Intent, so a result with null data reaches no
            // fragment at any level.
            if (data != null) {
                dispatchActivityResult(fragment, requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // With two or more entries one is popped; with one or none the activity closes, so the
        // bottom entry is never popped off to leave an empty container.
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
        // Runs on every onCreate, including recreation, before the fragment is created.
        DispatchPageManager.getInstance().init()
        var firstValue = intent?.getStringExtra(BundleKeys.Keys.firstKey)
        var secondValue = intent?.getStringExtra(BundleKeys.Keys.secondKey)
        // Defaults to 1 when the extra is absent, while the String extras below are stored as null
        // when missing.
        var thirdValue = intent?.getIntExtra(BundleKeys.Keys.thirdKey, 1)
        var fourthValue = intent?.getStringExtra(BundleKeys.Keys.fourthKey)
        DispatchOrderDetailFragment().let {
            // The class simple name is the tag FragmentSwitcher gets for this fragment.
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
        // Returning true consumes the back key here with the same pop-or-finish rule as
        // onBackPressed, so the superclass's back handling is skipped; any other key goes to the
        // superclass.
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
