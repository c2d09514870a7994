/*
 * Carries out account deregistration with an SMS code for the username stored in SpUtils. Tapping
 * the code label sends a deregistration SMS for that username, and a 200 reply sets codeSent and
 * starts the same countdown as the password flow. The commit button goes on only when the field is
 * non-empty and codeSent is true, and it then posts the phone and pin to deregister. A 200 reply
 * ends the session through SingletonManager and posts false to FloatViewModel.isShowSuspendWindow.
 */
package com.telrirex.vas.lib.module.login.activity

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
import com.telrirex.vas.lib.module.service.FloatViewModel
import library.ActivityLogoutBinding
import library.CodeCountDownTimer
import library.NavigationBar
import library.SimpleTextWatcher
import library.SingletonManager
import library.SpUtils
import library.ToastUtils

class LogoutActivity : BaseDataBindVMActivity<PasswordModifyV2ViewModel, ActivityLogoutBinding>() {
    private lateinit var rootLayout: LinearLayout
    private lateinit var phoneTipsView: TextView
    private lateinit var codeTextView: TextView
    private lateinit var codeEditText: EditText
    private lateinit var commitButton: Button
    var mCountDownTimer: CodeCountDownTimer? = null
    /**
     * Becomes true after the first successful SMS send and stays true for the rest of the
     * activity's life. The commit button checks it, so deregisterAccount is reached only after a
     * code has been sent.
     */
    private var codeSent: Boolean = false
    override fun getLayoutId(): Int {
        return R.layout.activity_logout
    }
    override fun initView(savedInstanceState: Bundle?) {
        rootLayout = findViewById(R.id.vas_rootView)
        phoneTipsView = findViewById(R.id.tv_phone_tips)
        codeTextView = findViewById(R.id.tv_code)
        codeEditText = findViewById(R.id.et_code)
        phoneTipsView = findViewById(R.id.tv_phone_tips)
        commitButton = findViewById(R.id.btn_commit)

        NavigationBar.Builder(this, rootLayout)
            .setTitle(getString(R.string.logout_accout))
            .setBackClickListener {
                finish()
            }
            .create()

        // This local value is captured by the click listeners below, so both the SMS request and
        // the deregistration use the username read here.
        val userName = SpUtils.getString("username", "")
        if (userName.isNotEmpty()) {
            // Same masking as elsewhere: the first three characters plus those from index 8 on;
            // shorter names show only what they have of those characters.
            phoneTipsView.text = String.format(
                getString(R.string.send_code_tip),
                userName.take(3) + "*****" + userName.drop(8)
            )
        }
        /**
         * 验证码点击发送
         */
        codeTextView.setOnClickListener {
            observePhonePin(userName)
        }
        codeEditText.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button state follows emptiness as on the verification screen: the disabled
                // colour for empty input and the selected-tab colour otherwise.
                commitButton.isEnabled = !(s == null || s.isEmpty())
                if (s == null || s.isEmpty()) {
                    commitButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@LogoutActivity,
                            R.color.vas_unable_button_bg_color
                        )
                    ))
                } else {
                    commitButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@LogoutActivity,
                            R.color.vas_tab_select_text_color
                        )
                    ))
                }
            }
        })
        // Empty text does nothing and shows no message. Non-empty text without a sent code shows a
        // toast and returns, so deregisterAccount is reached only when both checks pass.
        commitButton.setOnClickListener {
            val text = codeEditText.text
            if (text.isNotEmpty()) {
                if (!codeSent){
                    ToastUtils.show("未点击发送验证码")
                    return@setOnClickListener
                }
                deregisterAccount(userName)
            }


        }
    }

    /**
     * Builds a request body with a single phone entry. codeSent is set before the countdown
     * starts, so a code typed during the countdown can already be submitted.
     */
    private fun observePhonePin(userName: String) {
        val map = HashMap<String, String>()
        map.put("phone",userName)
        viewModel.sendDeregisterSms(map).observe(this) {
            if (200 == it.code) {
                codeSent = true
                startCountDown()
            } else {
                ToastUtils.show(it.message)
            }
        }
    }
    /**
     * Uses the same countdown as the verification screen: the label is tinted disabled while
     * counting, and the active tint returns when it ends.
     */
    private fun startCountDown() {
        val tailTip = getString(R.string.vas_send_code_tail_tip)
        mCountDownTimer = CodeCountDownTimer(codeTextView, 60000, tailTip).apply {
            callback = object : CodeCountDownTimer.Callback() {
                override fun onCounting() {
                    codeTextView.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@LogoutActivity,
                            R.color.vas_unable_button_bg_color
                        )
                    ))
                }

                override fun onFinish() {
                    codeTextView.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@LogoutActivity,
                            R.color.vas_tab_select_text_color
                        )
                    ))
                }
            }
        }
        mCountDownTimer?.start()
    }

    /**
     * The pin is read from the field when the request is built, and it travels in one map together
     * with the phone passed in by the caller.
     */
    private fun deregisterAccount(phone: String) {
        val map =HashMap<String, String>()
        map.put("phone",phone)
        map.put("pin",codeEditText.text.toString())
        viewModel.deregister(map).observe(this) {
            if (200 == it.code) {
                ToastUtils.show("注销成功")
                // On success the logout runs first, and only then is false posted to the
                // floating-window flag.
                SingletonManager.getInstance().manager.logout(this)
                FloatViewModel.isShowSuspendWindow.postValue(false)
            } else {
                ToastUtils.show(it.message)
            }
        }
    }

    /**
     * Cancels a running countdown. If no code was sent, the timer is still null and nothing
     * happens.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCountDownTimer?.cancel()
    }
}
