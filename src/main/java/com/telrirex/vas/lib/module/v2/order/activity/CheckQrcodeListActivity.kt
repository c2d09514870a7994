/*
 * Shows the CheckQrcodeFragment2 screen inside a single container. The ScanCodeResModel from the
 * launching intent is passed into the fragment's arguments under the same BundleKeys.keyFirst()
 * key. The back button pops the fragment back stack while it holds more than one entry; otherwise
 * it closes the activity.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.ScanCodeResModel
import com.gyf.immersionbar.ImmersionBar
import library.BundleKeys
import library.CheckQrcodeFragment2
import library.FragmentSwitcher

class CheckQrcodeListActivity : AppCompatActivity() {
    override fun onBackPressed() {
        // Pops only while more than one entry exists, so the last fragment is not popped out of an
        // otherwise empty container; with one or zero entries the activity finishes instead.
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
        // Null when the intent lacks the extra, and the null is still put into the arguments.
        var mModel:ScanCodeResModel?= intent?.getParcelableExtra(BundleKeys.keyFirst())
        var fragment = CheckQrcodeFragment2()
        // The fragment's simple class name is the tag given to FragmentSwitcher.
        var keys = CheckQrcodeFragment2::class.java.simpleName
        var arg = Bundle()
        arg.putParcelable(BundleKeys.keyFirst(),mModel)
        fragment.arguments = arg
        FragmentSwitcher.replace(supportFragmentManager.beginTransaction(), fragment, R.id.framelayout,
                keys)
    }
}
