/*
 * Hosts a CancelFragment and copies the order id, creation time, origin and two boolean flags from
 * the launching intent into its arguments. It also registers the activity in the ActivityStack
 * singleton. Activity results that carry a non-null Intent are forwarded to every fragment and its
 * child fragments. The hardware back key is consumed and shows a toast instead of navigating, so
 * leaving the screen depends on the fragment's own buttons. onBackPressed, when invoked directly,
 * still pops the back stack if it has more than one entry or else finishes.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.fragment.CancelFragment
import com.gyf.immersionbar.ImmersionBar
import library.ActivityStack
import library.BundleKeys
import library.FragmentSwitcher
import library.ToastUtils

class CancelActivity : AppCompatActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // No fragment receives the result when data is null, since the check is made per fragment
        // inside the loop.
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
        // A back stack count of 1 or 0 finishes the activity rather than leaving the container
        // empty.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_get)
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init()
        // Adds this instance to the shared ActivityStack; nothing in this class removes it again.
        ActivityStack.getInstance().addActivity(this)
        val orderId = intent?.getStringExtra(BundleKeys.KEY_ORDER_ID)
        val orderCreateTime = intent?.getStringExtra(BundleKeys.KEY_ORDER_CREATE_TIME)
        val comeFrom = intent?.getStringExtra(BundleKeys.KEY_COME_FROM)
        // A missing extra defaults to false. The values are Boolean? only because of the safe call
        // on intent, which the !! below unwraps.
        val isRe = intent?.getBooleanExtra(BundleKeys.KEY_IS_RE, false)
        val isKlp = intent?.getBooleanExtra(BundleKeys.KEY_IS_KLP, false)
        val fragment = CancelFragment()
        // The tag is CancelFragment's simple name, matching the class actually hosted.
        val tag = CancelFragment::class.java.simpleName
        val args = Bundle()
        args.putString(BundleKeys.KEY_ORDER_ID, orderId)
        args.putString(BundleKeys.KEY_ORDER_CREATE_TIME, orderCreateTime)
        args.putString(BundleKeys.KEY_COME_FROM, comeFrom)
        args.putBoolean(BundleKeys.KEY_IS_RE, isRe!!)
        args.putBoolean(BundleKeys.KEY_IS_KLP, isKlp!!)
        fragment.arguments = args
        FragmentSwitcher.addFragment(supportFragmentManager.beginTransaction(), fragment, R.id.framelayout, tag)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The toast asks the user to tap a button to go back or to continue the job. Neither
            // finish nor popBackStack runs from the key.
            ToastUtils.show("请点击按钮返回或者继续作业")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * This is a plain val rather than const, so Java callers read it through the companion's
         * getter.
         */
        val REQUEST_CODE = 99
    }
}
