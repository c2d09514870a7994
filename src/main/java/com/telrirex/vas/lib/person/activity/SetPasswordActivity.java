/*
 * Implements a screen where a user sets a password for a phone number using an SMS verification
 * code. The phone number comes pre-filled from the launching intent. "Get code" checks the number
 * and posts it RSA-encrypted to the send-code endpoint, then starts a one-minute countdown on the
 * button once the send succeeds. Submit checks all three fields in order and posts them encrypted
 * to the set-password endpoint. The login result is then handled by dealLoginResult, which resets
 * the session with the new token and keys and opens the home screen.
 */
package com.telrirex.vas.lib.person.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.ConfigKeys;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseMVActivity;
import com.telrirex.vas.lib.home.activity.HomeActivity;
import com.telrirex.vas.lib.person.model.response.LoginResultModel;
import com.google.android.material.textfield.TextInputLayout;

import library.AppConstants;
import library.AppContextProvider;
import library.AppInfo;
import library.Base64Util;
import library.HttpManager;
import library.KeyboardUtils;
import library.RsaUtils;
import library.SimpleTextWatcher;
import library.SingletonManager;
import library.SpUtils;
import library.ToastUtils;
import library.CodeCountDownTimer;

public class SetPasswordActivity extends BaseMVActivity {

    /**
     * Intent extra key under which the caller passes the phone number; initView reads it to
     * pre-fill the phone field.
     */
    public static String PHONE = "phone";
    /**
     * 版本号
     */
    TextView versionText;
    /**
     * 手机号
     */
    EditText phoneInput;
    /**
     * 清空图标
     */
    ImageView phoneDeleteIcon;
    /**
     * 验证码
     */
    EditText codeInput;
    /**
     * 获取验证码的按钮
     */
    TextView getCodeButton;
    /**
     * 设置密码
     */
    EditText pwdInput;
    /**
     * Error tips for the three fields; commit and getVerificationCode show them, and the text
     * watchers hide the code and password tips as soon as that field is edited.
     */
    TextView phoneErrorTip;
    TextView codeErrorTip;
    TextView pwdErrorTip;
    /**
     * 手机号
     */
    TextInputLayout phoneLayout;
    /**
     * 验证码
     */
    TextInputLayout codeLayout;
    /**
     * 设置密码
     */
    TextInputLayout pwdLayout;

    @Override
    protected void initParams() {
        // initView looks up its views in this layout.
        setContentView(R.layout.activity_vas_set_pwd);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        versionText = findViewById(R.id.tv_vas_version);
        phoneDeleteIcon = findViewById(R.id.iv_phone_delete);
        phoneErrorTip = findViewById(R.id.tv_phone_error_tip);
        codeErrorTip = findViewById(R.id.tv_code_error_tip);
        pwdErrorTip = findViewById(R.id.tv_set_pwd_error_tip);
        phoneLayout = findViewById(R.id.til_phone);
        codeLayout = findViewById(R.id.til_code);
        pwdLayout = findViewById(R.id.til_set_pwd);

        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);
        pwdInput = findViewById(R.id.et_set_pwd);
        getCodeButton = findViewById(R.id.tv_get_verification_code);
        // 60 * 1000 = 60,000 milliseconds, so the countdown tied to the get-code button lasts one
        // minute; sendVerificationCode starts it only after a successful send.
        countDownTimer = new CodeCountDownTimer(getCodeButton, 60 * 1000);

        Intent intent = getIntent();
        // If the extra is absent, getStringExtra returns null and the field starts empty.
        phoneInput.setText(intent.getStringExtra(PHONE));
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String phone = phoneInput.getText().toString().trim();
                if (hasFocus && phone.length() > 0) {
                    phoneDeleteIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneDeleteIcon.setVisibility(View.GONE);
                }
            }
        });

        pwdInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pwdErrorTip.setVisibility(View.GONE);
            }
        });
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeErrorTip.setVisibility(View.GONE);
            }
        });


        enableCursorOnTouch(phoneInput);
        enableCursorOnTouch(pwdInput);
        enableCursorOnTouch(codeInput);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void enableCursorOnTouch(EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement work as usual; this only turns the cursor back on after
                // hideFocusable hid it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editText.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    @Override
    public int getKeyMode() {
        // Pans the window so the focused field stays visible above the soft keyboard rather than
        // resizing the layout.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    @Override
    public boolean keyboardEnable() {
        return false;
    }

    CodeCountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is created in initView, so null here only if the activity is destroyed before
        // initView ran; cancelling stops any running countdown once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on ACTION_DOWN only, so the keyboard and cursors are hidden once per tap; super
        // is still called afterwards so the touch reaches its target view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyboard(getCurrentFocus(), ev)) {
                KeyboardUtils.hideKeyboard(this);
                hideFocusable();
            }

        }
        return super.dispatchTouchEvent(ev);

    }

    public void hideFocusable() {
        phoneInput.setCursorVisible(false);
        codeInput.setCursorVisible(false);
        pwdInput.setCursorVisible(false);

    }

    @Override
    protected void initData() {
        versionText.setText(String.format("v%s", AppInfo.getVersionName()));
    }

    public void deletePhone(View view) {
        phoneInput.setText("");
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode(View view) {
        String phone = phoneInput.getText().toString().trim();
        // The number is re-validated on every tap rather than trusting the text as it was at load
        // time.
        if (!isValidPhone(phone)) {
            phoneErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        phoneErrorTip.setVisibility(View.INVISIBLE);

        sendVerificationCode(phone);
    }

    /**
     * Accepts only a non-empty string that starts with "1" and is exactly 11 characters:
     * "13812345678" passes, "1381234567" (10 characters) fails, and "23812345678" fails at the
     * prefix test. Characters are not checked to be digits.
     */
    private boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (phone.startsWith("1")) {
            return phone.length() == 11;
        } else {
            return false;
        }
    }

    private void sendVerificationCode(String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The phone number is sent RSA-encrypted with this inline public key; if encryption
            // throws, the catch below only prints the trace, and no loading indicator has been
            // shown yet.
            String encryptPhone = RsaUtils.encrypt(phone, "MIGfMA0GCSvRHYc4DELFADWYR6PVGTFVlCUSoMUaM1tCtsAIJJVZEc95YQL7BAnAQhyv1MEgpCHRtF4niMCPJEzJer2832fN6ns1k6DRi7LhtPAoQK4uRi6UDMZ6FIVoi8D8camCsNa7LeahoqN99FmZEw+hr/rfhsv5dkDs1BpSi0hEr9h0/lSHNn365rfxeJEWLNLXsaFiArBcABABJNAK");
            jsonObject.put("phone", encryptPhone);
            showLoading();
            Object host = AppContextProvider.getConfiguration(ConfigKeys.API_HOST);
            String url = String.valueOf(host) + AppConstants.SEND_CODE_PATH;
            HttpManager.getInstance().post(url, jsonObject.toJSONString(), Object.class, new HttpManager.Callback<Object>() {

                @Override
                public void onSuccessNoData() {
                    // runOnUiThread keeps the dismiss, toast and timer start on the main thread
                    // whichever thread the callback arrives on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastUtils.show(R.string.vas_have_send_message);
                            countDownTimer.start();
                        }
                    });
                }

                @Override
                public void onFailure(int code, final String message) {
                    // On failure the countdown is not started, so the user can request a code
                    // again right away; the server's message is shown as is.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastUtils.showText(message);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void commit(View view) {
        // Fields are checked in order phone, code, password, and the first failure shows only its
        // own tip and stops; code and password need only be non-empty after trimming.
        String phone = phoneInput.getText().toString().trim();
        if (!isValidPhone(phone)) {
            phoneErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        phoneErrorTip.setVisibility(View.INVISIBLE);

        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            codeErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        codeErrorTip.setVisibility(View.GONE);

        // Trimmed, so leading or trailing spaces are never part of the submitted password.
        String password = pwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            pwdErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        pwdErrorTip.setVisibility(View.GONE);

        submitPassword(phone, code, password);
    }

    private void submitPassword(String phone, String code, String password) {
        JSONObject jsonObject = new JSONObject();

        try {

            // All three values are encrypted with the same public key; the verification code goes
            // under the key "pin".
            jsonObject.put("phone", RsaUtils.encrypt(phone, "MIGfMA0GCSvRHYc4DELFADWYR6PVGTFVlCUSoMUaM1tCtsAIJJVZEc95YQL7BAnAQhyv1MEgpCHRtF4niMCPJEzJer2832fN6ns1k6DRi7LhtPAoQK4uRi6UDMZ6FIVoi8D8camCsNa7LeahoqN99FmZEw+hr/rfhsv5dkDs1BpSi0hEr9h0/lSHNn365rfxeJEWLNLXsaFiArBcABABJNAK"));
            jsonObject.put("pin", RsaUtils.encrypt(code, "MIGfMA0GCSvRHYc4DELFADWYR6PVGTFVlCUSoMUaM1tCtsAIJJVZEc95YQL7BAnAQhyv1MEgpCHRtF4niMCPJEzJer2832fN6ns1k6DRi7LhtPAoQK4uRi6UDMZ6FIVoi8D8camCsNa7LeahoqN99FmZEw+hr/rfhsv5dkDs1BpSi0hEr9h0/lSHNn365rfxeJEWLNLXsaFiArBcABABJNAK"));
            jsonObject.put("password", RsaUtils.encrypt(password, "MIGfMA0GCSvRHYc4DELFADWYR6PVGTFVlCUSoMUaM1tCtsAIJJVZEc95YQL7BAnAQhyv1MEgpCHRtF4niMCPJEzJer2832fN6ns1k6DRi7LhtPAoQK4uRi6UDMZ6FIVoi8D8camCsNa7LeahoqN99FmZEw+hr/rfhsv5dkDs1BpSi0hEr9h0/lSHNn365rfxeJEWLNLXsaFiArBcABABJNAK"));

            Object host = AppContextProvider.getConfiguration(ConfigKeys.API_HOST);
            String url = String.valueOf(host) + AppConstants.SET_PASSWORD_PATH;
            // As in sendVerificationCode, loading is shown only after every field has been
            // encrypted.
            showLoading();
            // The response is parsed as LoginResultModel and handed to SubmitCallback together
            // with the plain phone and password.
            HttpManager.getInstance().post(url, jsonObject.toJSONString(), LoginResultModel.class, new SubmitCallback(this, phone, password));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dealLoginResult(String phone, String password, LoginResultModel body) {
        // The old session is cleared before any new values are written, and initSession runs only
        // after the token, username, AES key and sign key are stored and BaseApplication.token is
        // set.
        SingletonManager.getInstance().getManager().clearSession();

        SpUtils.put("TOKEN", body.token);
        SpUtils.put("username", phone);
        // The password is not kept on the device; this also clears one an earlier run stored.
        SpUtils.put("password", null);

        // Both keys are stored as Base64 text under the AppConstants key names.
        String aesKey64String = Base64Util.encode(body.aesKey);
        SpUtils.put(AppConstants.AES_KEY, aesKey64String);

        String sign64String = Base64Util.encode(body.signKey);
        SpUtils.put(AppConstants.SIGN_KEY, sign64String);

        BaseApplication.token = body.token;

        SingletonManager.getInstance().getManager().initSession();

        Intent intent = new Intent(SetPasswordActivity.this, HomeActivity.class);
        // CLEAR_TOP removes any activities above an existing HomeActivity in the task, and
        // finish() drops this screen, so Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
