/*
 * Shows a full-screen location guide that sends the user to the app details settings or the
 * location settings, telling the shared manager each time, and starts location through that
 * manager when confirmed. Back presses are swallowed, so the confirm button is the only path in
 * this code that closes the screen.
 */
package com.telrirex.vas.lib.module.v2.home.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.telrirex.vas.lib.R
import com.gyf.immersionbar.ImmersionBar

import library.SettingsNavigator
import library.SingletonManager

class GpsGuideActivity:AppCompatActivity() {

    lateinit var mTvOk: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).fitsSystemWindows(false)
            .statusBarColor(R.color.transparent).statusBarDarkFont(true, 1.0f).init()
        supportActionBar?.hide();
        setContentView(R.layout.activity_gps_guide)
        mTvOk = findViewById(R.id.tv_ok)
        findViewById<TextView>(R.id.tv_setting1).setOnClickListener {
            SettingsNavigator.openAppDetailsSettings(this)
            SingletonManager.getInstance().getManager().onOpenSettings(this)
        }
        findViewById<TextView>(R.id.tv_setting2).setOnClickListener {
            SettingsNavigator.openLocationSettings(this)
            SingletonManager.getInstance().getManager().onOpenSettings(this)
        }
        // Location start is requested before finish(), whether or not permission was granted in
        // settings.
        mTvOk.setOnClickListener {
            SingletonManager.getInstance().getManager().startLocation(this)
            finish();
        }
    }

    /**
     * 禁用返回键
     */
    override fun onBackPressed() {

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest launch rather than
        // the first one.
        setIntent(intent)
    }
}
