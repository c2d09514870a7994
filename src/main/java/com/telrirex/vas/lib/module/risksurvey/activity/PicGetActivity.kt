/*
 * Hosts a single PhotoDetailFragment in R.id.framelayout. The title string and modify flag from
 * the launching intent are copied into the fragment's arguments under the same keys. Activity
 * results are forwarded to that fragment by its class-name tag, and the back key is handled
 * against the fragment back stack.
 */
package com.telrirex.vas.lib.module.risksurvey.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.risksurvey.fragment.PhotoDetailFragment
import com.gyf.immersionbar.ImmersionBar
import library.FragmentSwitcher

class PicGetActivity : AppCompatActivity() {

    // 将结果转发给照片详情fragment
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The lookup uses the same simple-name tag given when the fragment is added in onCreate.
        // If no fragment with that tag is attached, the ?. call skips forwarding.
        supportFragmentManager.findFragmentByTag(PhotoDetailFragment::class.java.simpleName)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_get)
        ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(true).statusBarColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .init()

        val photoViewTitle = intent?.getStringExtra("INTENT_KEY_1")
        val isModify = intent?.getBooleanExtra("INTENT_KEY_2", false)
        val fragment = PhotoDetailFragment()
        val tag = PhotoDetailFragment::class.java.simpleName
        fragment.arguments = Bundle().apply {
            putString("INTENT_KEY_1", photoViewTitle)
            putBoolean("INTENT_KEY_2", isModify!!)
        }
        // Adding only when there is no saved state keeps a recreated activity from adding a second
        // copy, because the fragment manager restores the earlier one with its tag.
        if (savedInstanceState == null) FragmentSwitcher.addFragment(supportFragmentManager.beginTransaction(), fragment, R.id.framelayout, tag)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With two or more back-stack entries, back pops the top one. With one or none, the
            // activity finishes.
            if (supportFragmentManager.backStackEntryCount > 1) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
            // Returning true consumes the back key so the superclass does not also handle it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


}
