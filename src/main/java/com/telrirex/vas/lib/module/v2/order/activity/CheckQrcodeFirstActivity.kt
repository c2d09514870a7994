/*
 * Hosts CheckQrcodeFirstFragment for the first check of a scanned QR code. It uses the same layout
 * and flow as CheckQrcodeActivity: the ScanCodeResModel from the primary intent extra becomes the
 * fragment's argument under the same key. FragmentSwitcher then shows the fragment in
 * R.id.framelayout, tagged with its class name.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.fragment.CheckQrcodeFirstFragment
import com.telrirex.vas.lib.module.v2.order.model.ScanCodeResModel
import com.gyf.immersionbar.ImmersionBar
import library.BundleKeys
import library.FragmentSwitcher

/**
 * 首次验证二维码
 */

class CheckQrcodeFirstActivity : AppCompatActivity() {
    override fun onBackPressed() {
        // Back pops a fragment only while more than one entry is stacked; otherwise it closes the
        // activity.
        if (supportFragmentManager.backStackEntryCount > 1)
            supportFragmentManager.popBackStack()
        else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_get)
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init()
        // If the extra is missing, model is null and the fragment receives a null entry under the
        // key.
        val model = intent?.getParcelableExtra<ScanCodeResModel>(BundleKeys.primaryKey())
        var fragment: Fragment = CheckQrcodeFirstFragment()
        val fragmentTag = CheckQrcodeFirstFragment::class.java.simpleName
        val bundle = Bundle()
        bundle.putParcelable(BundleKeys.primaryKey(), model)
        fragment.setArguments(bundle)
        FragmentSwitcher.showFragment(supportFragmentManager.beginTransaction(),
            fragment, R.id.framelayout, fragmentTag)
    }
}
