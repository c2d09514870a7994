/*
 * Shows a screen where the user asks for a verification code for the phone number stored under
 * "username", types the code, and moves on to PasswordModifyActivity once the view model accepts
 * it. The lazy view lookups resolve only after initParams has set the layout. Tapping tv_code
 * subscribes to the view model's phonePin, and a true value starts a 60-second countdown on
 * tv_code. The timer is kept in a field so that onDestroy can cancel it. The commit button is
 * enabled only while the code field holds text.
 */
package com.telrirex.vas.lib.person.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import library.SpUtils as PrefsStore
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseMVActivity
import com.telrirex.vas.lib.person.viewmodel.PasswordModifyViewModel
import library.CodeCountDownTimer
import library.SimpleTextWatcher
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import library.NavigationBar

class GetVerificationCodeActivity : BaseMVActivity<PasswordModifyViewModel>() {
    /**
     * Holds the most recent countdown so that onDestroy can stop it; it stays null until phonePin
     * first emits true.
     */
    var mCountDownTimer: CodeCountDownTimer? = null
    private val vas_rootView by lazy { findViewById<ViewGroup>(R.id.vas_rootView) }
    private val tv_phone_tips by lazy { findViewById<TextView>(R.id.tv_phone_tips) }
    private val tv_code by lazy { findViewById<TextView>(R.id.tv_code) }
    private val et_code by lazy { findViewById<EditText>(R.id.et_code) }
    private val btn_commit by lazy { findViewById<Button>(R.id.btn_commit) }

    override fun initParams() {
        setContentView(R.layout.activity_get_verification_code)
    }

    override fun initView(savedInstanceState: Bundle?) {
        NavigationBar.Builder(this, vas_rootView).apply {
            setTitle(getString(R.string.vas_set_pwd))
            setBackClickListener(View.OnClickListener { finish() })
        }.create()
        val phone = PrefsStore.getString("username", "")
        if (phone.isNotEmpty()) {
            // An 11-digit value like 13812345678 shows as 138*****678; a shorter one keeps only
            // the characters that those ranges cover.
            // Mask the middle digits of the phone number
            tv_phone_tips.text = String.format(
                getString(R.string.vas_send_code_tip),
                "${phone.take(3)}*****${phone.drop(8)}"
            )
        }
        // A tap only subscribes to phonePin; nothing visible changes until that data emits true.
        tv_code.setOnClickListener {
            observePhonePin()
        }

        et_code.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // enable is true when the field is empty, so the button is disabled and
                // grey-tinted; typing one character turns it enabled with the select color.
                val enable = s == null || s.isEmpty()
                btn_commit.isEnabled = !enable
                btn_commit.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@GetVerificationCodeActivity,
                            if (enable) R.color.vas_unable_button_bg_color else R.color.vas_tab_select_text_color
                        )
                    )
            }
        })
        btn_commit.setOnClickListener {
            verifyPhoneCode(et_code.text.toString())
        }
    }

    override fun initData() {
    }

    /**
     * Observes the LiveData that checkPhonePin returns for this pin. Only a true result opens
     * PasswordModifyActivity, and this activity stays on the back stack. A false result does
     * nothing.
     */
    private fun verifyPhoneCode(pin: String) {
        viewModel.checkPhonePin(pin).observe(this, Observer {
            if (it) {
                val intent = Intent(this, PasswordModifyActivity::class.java)
                startActivity(intent)
            }
        })
    }

    private fun observePhonePin() {
        viewModel.phonePin.observe(this, Observer {
            if (it) {
                startCountDown()
            }
        })
    }

    private fun startCountDown() {
        // 60 * 1000 = 60000 ms, so the countdown runs for 60 seconds on tv_code with the tail tip
        // text.
        mCountDownTimer = CodeCountDownTimer(tv_code, 60 * 1000, getString(R.string.vas_send_code_tail_tip))
        mCountDownTimer?.countDownListener = object : CodeCountDownTimer.CountDownListener {
            // tv_code is greyed on every tick and gets its select color back at finish, which
            // marks the resend control as busy during the countdown.
            override fun onTick() {
                tv_code.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this@GetVerificationCodeActivity, R.color.vas_unable_button_bg_color))
            }

            override fun onFinish() {
                tv_code.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this@GetVerificationCodeActivity, R.color.vas_tab_select_text_color))
            }
        }

        mCountDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from touching tv_code after the activity is gone; the ?.
        // skips this when no countdown was started.
        mCountDownTimer?.cancel()
    }
}
