/*
 * Hosts CheckQrcodeFragment to re-check a scanned QR code. onCreate reads the ScanCodeResModel
 * from the primary intent extra and passes it on under the same key in the fragment's arguments.
 * FragmentSwitcher then shows the fragment in R.id.framelayout, tagged with its class name.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.fragment.CheckQrcodeFragment
import com.telrirex.vas.lib.module.v2.order.model.ScanCodeResModel
import com.gyf.immersionbar.ImmersionBar
import library.BundleKeys
import library.FragmentSwitcher

/**
 * 复验二维码
 */

class CheckQrcodeActivity : AppCompatActivity() {
    override fun onBackPressed() {
        // Pops the fragment back stack only while more than one entry remains; with one or none,
        // the activity closes instead.
        if (supportFragmentManager.backStackEntryCount > 1)
            supportFragmentManager.popBackStack()
        else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_get)
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init()
        val model = intent?.getParcelableExtra<ScanCodeResModel>(BundleKeys.primaryKey())
        var fragment: Fragment = CheckQrcodeFragment()
        val fragmentTag = CheckQrcodeFragment::class.java.simpleName
        val bundle = Bundle()
        bundle.putParcelable(BundleKeys.primaryKey(), model)
        fragment.setArguments(bundle)
        FragmentSwitcher.showFragment(supportFragmentManager.beginTransaction(),
            fragment, R.id.framelayout, fragmentTag)
    }
}
