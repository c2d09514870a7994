/*
 * Shows a reward page with a message and an amount taken from the launching intent, then closes
 * itself once a short countdown ends or when the user taps the timer or the close icon. onCreate
 * reads both extras, binds the views and starts a MyChronometer whose tick listener shows the
 * remaining count and finishes the activity at zero. Back presses are swallowed, so inside the
 * page only the countdown and the two taps close it.
 */
package com.telrirex.vas.lib.module.v2.home.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.widget.tv.MyChronometer
import com.gyf.immersionbar.ImmersionBar
import library.BundleKeys

class RedPackActivity : AppCompatActivity() {

    private lateinit var tv_reward_message: TextView
    private lateinit var tv_amount: TextView
    private lateinit var chronometer_red_pack: MyChronometer
    private lateinit var iv_close: ImageView
    private var rewardMessage: String? = null
    private var amount: String? = null

    /**
     * Empty override keeps the back key from closing the page.
     */
    override fun onBackPressed() {
        //do nothing
    }

    // Counts down timeInterval ticks and closes the page when zero is reached
    private fun startCountDown(chronometer: MyChronometer, timeInterval: Long) {
        // Ticks seen so far; each tick shows timeInterval minus this count.
        var i = 0L

        chronometer.setOnChronometerTickListener {
            i++
            val time = timeInterval - i
            // With timeInterval 11 the first tick shows 10, and the eleventh tick reaches 0, stops
            // the counter and finishes; the text is still set to 0 just after.
            if (time == 0L) {
                chronometer.stopCounting()
                finish()
            }
            chronometer.text = String.format(getString(R.string.redpack_count_time), time)
        }
        chronometer.base = System.currentTimeMillis()

        // Cleared so nothing is shown until the first tick writes a count.
        chronometer.text = ""
        chronometer.startCounting()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(true, 1.0f)
            .init()
        supportActionBar?.hide()
        setContentView(R.layout.activity_redpack)
        rewardMessage = intent.getStringExtra(BundleKeys.rewardMessage())
        amount = intent.getStringExtra(BundleKeys.rewardAmount())
        tv_reward_message = findViewById(R.id.tv_reward_message)
        tv_amount = findViewById(R.id.tv_amount)
        chronometer_red_pack = findViewById(R.id.chronometer_red_pack)
        iv_close = findViewById(R.id.iv_close)
        tv_reward_message.text = rewardMessage
        tv_amount.text = amount

        // Eleven ticks, so the first value the user sees is 10.
        val time = 11L
        startCountDown(chronometer_red_pack, time)
        chronometer_red_pack.setOnClickListener {
            finish()
        }
        iv_close.setOnClickListener {
            finish()
        }
    }

}
