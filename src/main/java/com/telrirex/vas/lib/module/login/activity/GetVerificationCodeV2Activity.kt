/*
 * Runs the verification-code step of a password change. It shows the stored username in masked
 * form, asks the view model to send a code, and then checks the code the user types. Tapping the
 * code label calls observePhonePin, and a successful send starts a countdown on that label. The
 * commit button passes the typed code to verifyPin, and a code the server answers with 200 is
 * forwarded to PasswordModifyV2Activity as the data extra. The countdown timer is kept in a field
 * so that onDestroy can cancel it.
 */
package com.telrirex.vas.lib.module.login.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindVMActivity
import com.telrirex.vas.lib.module.login.viewmodel.PasswordModifyV2ViewModel
import library.ActivityGetVerificationCodeBinding
import library.BundleKeys
import library.CodeCountDownTimer
import library.NavigationBar
import library.SimpleTextWatcher
import library.SpUtils
import library.ToastUtils

class GetVerificationCodeV2Activity : BaseDataBindVMActivity<PasswordModifyV2ViewModel, ActivityGetVerificationCodeBinding>() {

    private lateinit var rootLayout: LinearLayout
    private lateinit var phoneTipsView: TextView
    private lateinit var codeTextView: TextView
    private lateinit var codeEditText: EditText
    private lateinit var commitButton: Button
    /**
     * Stays null until the first successful send, and each later successful send replaces it with
     * a new timer.
     */
    var mCountDownTimer: CodeCountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_get_verification_code
    }

    /**
     * Looks up the views, builds a navigation bar whose back action finishes the screen, and wires
     * the label, text-watcher and commit listeners. Nothing is requested from the server until the
     * user taps.
     */
    override fun initView(savedInstanceState: Bundle?) {

        rootLayout = findViewById(R.id.vas_rootView)
        phoneTipsView = findViewById(R.id.tv_phone_tips)
        codeTextView = findViewById(R.id.tv_code)
        codeEditText = findViewById(R.id.et_code)
        phoneTipsView = findViewById(R.id.tv_phone_tips)
        commitButton = findViewById(R.id.btn_commit)

        NavigationBar.Builder(this, rootLayout)
            .setTitle(getString(R.string.vas_set_pwd))
            .setBackClickListener {
                finish()
            }
            .create()

        // The empty default means a missing username skips the branch, so the tip text stays as
        // the layout defines it.
        val userName = SpUtils.getString("username", "")
        if (userName.isNotEmpty()) {
            // The mask keeps the first three characters and everything from index 8 on, e.g.
            // 13812345678 becomes 138*****678; a shorter name keeps only the characters that those
            // ranges cover.
            phoneTipsView.text = String.format(
                getString(R.string.vas_send_code_tip),
                userName.take(3) + "*****" + userName.drop(8)
            )
        }


        /**
         * 验证码点击发送
         */
        codeTextView.setOnClickListener {
            observePhonePin()
        }

        codeEditText.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The enabled state and the tint come from the same emptiness test, so the button
                // looks disabled exactly when it is disabled. Typing and then deleting everything
                // turns it back off.
                commitButton.isEnabled = !(s == null || s.isEmpty())
                if (s == null || s.isEmpty()) {
                    commitButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@GetVerificationCodeV2Activity,
                            R.color.vas_unable_button_bg_color
                        )
                    ))
                } else {
                    commitButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@GetVerificationCodeV2Activity,
                            R.color.vas_tab_select_text_color
                        )
                    ))
                }
            }
        })
        // The field is read at tap time, so the code that gets checked is whatever is typed at
        // that moment.
        commitButton.setOnClickListener {
            val code = codeEditText.text.toString()
            verifyPin(code)
        }
    }

    /**
     * Any reply code other than 200 counts as a failure and shows the server message. On 200, the
     * same pin string is handed to the next screen rather than being read again there.
     */
    private fun verifyPin(pin: String) {
        viewModel.checkPhonePin(pin).observe(this) {
            if (200 == it.code) {
                val intent = Intent(this, PasswordModifyV2Activity::class.java)
                intent.putExtra(BundleKeys.dataKey(), pin)
                startActivity(intent)
            } else {
                ToastUtils.show(it.message)
            }
        }
    }

    /**
     * Requests a new code. Only a 200 reply starts the countdown; any other reply shows its
     * message and leaves the label as it was.
     */
    private fun observePhonePin() {
        viewModel.getPhonePin().observe(this) {
            if (200 == it.code) {
                startCountDown()
            } else {
                ToastUtils.show(it.message)
            }
        }
    }

    private fun startCountDown() {
        val tailTip = getString(R.string.vas_send_code_tail_tip)
        // The timer receives the label and the tail text. The callbacks only recolour the label:
        // the disabled colour while counting and the selected-tab colour once it finishes.
        mCountDownTimer = CodeCountDownTimer(codeTextView, 60000, tailTip).apply {
            callback = object : CodeCountDownTimer.Callback() {
                override fun onCounting() {
                    codeTextView.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@GetVerificationCodeV2Activity,
                            R.color.vas_unable_button_bg_color
                        )
                    ))
                }

                override fun onFinish() {
                    codeTextView.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@GetVerificationCodeV2Activity,
                            R.color.vas_tab_select_text_color
                        )
                    ))
                }
            }
        }
        mCountDownTimer?.start()
    }
    /**
     * 销毁时停止计时器
     */
    override fun onDestroy() {
        // Cancelling keeps the timer from updating codeTextView after destruction. The ?. skips
        // the call when no code was ever sent.
        super.onDestroy()
        mCountDownTimer?.cancel()
    }
}
