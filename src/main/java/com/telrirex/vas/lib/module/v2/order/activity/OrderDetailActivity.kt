/*
 * Hosts OrderDetailFragment in R.id.framelayout and passes it the order and task numbers read from
 * the starting intent. Activity results are forwarded to the top-level fragments and, through
 * recursion, to their nested children. The back key pops the fragment back stack while more than
 * one entry remains, then closes the screen.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.fragment.OrderDetailFragment
import com.gyf.immersionbar.ImmersionBar
import library.BundleKeys
import library.FragmentSwitcher

class OrderDetailActivity : AppCompatActivity() {

    /**
     * 向 Fragment 分发 onActivityResult
     */
    private fun dispatchActivityResultToFragment(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        // Gives this fragment the result first, then recurses into its child fragments, so the
        // result reaches fragments at any depth.
        fragment.onActivityResult(requestCode, resultCode, data)
        // 递归遍历所有fm.fragments
        val fragments = fragment.childFragmentManager.fragments
        for (childFragment in fragments) {
            if (childFragment != null ) {
                dispatchActivityResultToFragment(childFragment, requestCode, resultCode, data)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val size = supportFragmentManager.fragments.size
        // Results with null data are not forwarded to any fragment.
        for (index in 0 until size) {
            val fragment: Fragment = supportFragmentManager.fragments[index]
            // 这里遍历顶层Fragment的 onActivityResult 一次，后续的遍历在dispatchActivityResultToFragment里
            if ( data != null) {
                dispatchActivityResultToFragment(fragment, requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        val backStackCount = supportFragmentManager.backStackEntryCount
        // Example: with 2 back-stack entries the top one is popped; with 1 or 0 the activity
        // finishes.
        if (backStackCount > 1) {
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
            .statusBarDarkFont(true, 0.2f)
            .init()
        // Either number can be null if the caller left it out, and it is then passed on as null.
        val orderNo = intent?.getStringExtra(BundleKeys.orderNoKey())
        val taskNo = intent?.getStringExtra(BundleKeys.taskNoKey())
        val fragment = OrderDetailFragment()
        val backStackName = OrderDetailFragment::class.java.simpleName
        val bundle = Bundle().apply {
            this.putString(BundleKeys.orderNoKey(), orderNo)
            this.putString(BundleKeys.taskNoKey(), taskNo)

        }
        fragment.arguments = bundle
        FragmentSwitcher.addFragment(supportFragmentManager.beginTransaction(), fragment, R.id.framelayout, backStackName)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode) {
            // Applies the same back rule as onBackPressed and returns true, so the key press
            // counts as handled.
            KeyEvent.KEYCODE_BACK -> {
                val backStackCount = supportFragmentManager.backStackEntryCount
                if (backStackCount > 1) {
                    supportFragmentManager.popBackStack()
                } else {
                    finish()
                }
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }
}
