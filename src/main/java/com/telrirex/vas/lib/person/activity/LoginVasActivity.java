/*
 * Signs a user in by phone number with either an SMS verification code or a password, then stores
 * the session and opens the home screen. The click handlers validate input and call
 * sendVerificationCode, loginByCode or loginByPassword. Each of those encrypts its fields with
 * RsaUtils, shows a loading indicator and posts JSON to the configured API host. The callback and
 * task classes bring results back to the UI thread, where dealLoginResult saves the token and keys
 * on an io thread and then navigates. initParams registers with EventBus and sets the layout
 * before initView looks up views; onDestroy unregisters and cancels the countdown.
 */
package com.telrirex.vas.lib.person.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.ConfigKeys;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseMVActivity;
import com.telrirex.vas.lib.home.activity.HomeActivity;
import com.telrirex.vas.lib.person.model.event.SetPasswordSuccessEvent;
import com.telrirex.vas.lib.person.model.response.LoginResultModel;
import com.telrirex.vas.lib.widget.ProtocolTextView;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.Observable;

import library.AppInfo;
import library.AppConstants;
import library.AppContextProvider;
import library.Base64Util;
import library.CodeCountDownTimer;
import library.HttpManager;
import io.reactivex.schedulers.Schedulers;
import library.KeyboardUtils;
import library.RsaUtils;
import io.reactivex.ObservableEmitter;
import library.SimpleTextWatcher;
import library.SingletonManager;
import library.SpUtils;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.appcompat.app.AlertDialog;
import library.ToastUtils;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginVasActivity extends BaseMVActivity {

    TextView versionText;
    ImageView phoneClearButton;
    TextView phoneErrorTip;
    TextView pwdErrorTip;
    TextView codeErrorTip;

    TextInputLayout phoneLayout;
    TextInputLayout codeLayout;
    TextInputLayout pwdLayout;
    EditText phoneInput;
    EditText pwdInput;

    EditText codeInput;
    LinearLayout codeLoginLayout;
    LinearLayout pwdLoginLayout;
    TextView getCodeButton;
    LinearLayout protocolLayout;
    ProtocolTextView protocolBox;

    // true为密码登录，false为验证码登录
    boolean isPasswordLogin = false;
    /**
     * Started only in onSuccessNoData, after the server accepts a send request. It is cancelled in
     * onDestroy, with a null check in case initView never ran.
     */
    CodeCountDownTimer countDownTimer;

    /**
     * Only the first character and the length are checked. An empty string fails, while eleven
     * characters starting with 1 pass even if they include non-digits. Callers trim first, so
     * surrounding spaces don't count toward the 11.
     */
    private boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() == 11;
    }

    /**
     * Bounds are inclusive: 6 and 20 characters pass, 5 or 21 fail. login calls this only after
     * its empty check, on the trimmed text.
     */
    private boolean isValidPassword(String password) {
        return password.length() >= 6 && password.length() <= 20;
    }


    /**
     * The phone is encrypted before showLoading. If RsaUtils throws, the exception is printed, no
     * request is sent and no indicator is left showing. The countdown starts only in
     * onSuccessNoData, so a failed send just toasts the server message.
     */
    private void sendVerificationCode(String phoneNumber) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone", RsaUtils.encryptByPublicKey(phoneNumber, "MIGfMA0GCSvRHYc4DELFADWYR6PVGTFVlCUSoMUaM1tCtsAIJJVZEc95YQL7BAnAQhyv1MEgpCHRtF4niMCPJEzJer2832fN6ns1k6DRi7LhtPAoQK4uRi6UDMZ6FIVoi8D8camCsNa7LeahoqN99FmZEw+hr/rfhsv5dkDs1BpSi0hEr9h0/lSHNn365rfxeJEWLNLXsaFiArBcABABJNAK"));
            showLoading();
            String url = AppContextProvider.getConfiguration(ConfigKeys.API_HOST) + AppConstants.URL_SEND_CODE;
            HttpManager.getInstance().post(url, params.toJSONString(), Object.class, new HttpManager.Callback<Object>() {
                @Override
                public void onFailure(int errorCode, String message) {
                    // Posted with runOnUiThread so that dismissing the indicator and toasting
                    // happen on the main thread, whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastUtils.showText(message);
                        }
                    });
                }

                @Override
                public void onSuccessNoData() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastUtils.showRes(R.string.vas_have_send_message);
                            countDownTimer.start();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP removes anything above an existing HomeActivity in the task, and finish drops this
     * login screen so back does not return to it.
     */
    private void goToHome() {
        Intent intent = new Intent(LoginVasActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Phone and code are both encrypted with the same key string. The plain phone goes to
     * CodeLoginCallback so it can be saved as the last account after success.
     */
    private void loginByCode(final String phone, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", RsaUtils.encryptByPublicKey(phone, "MIGfMA0GCSvRHYc4DELFADWYR6PVGTFVlCUSoMUaM1tCtsAIJJVZEc95YQL7BAnAQhyv1MEgpCHRtF4niMCPJEzJer2832fN6ns1k6DRi7LhtPAoQK4uRi6UDMZ6FIVoi8D8camCsNa7LeahoqN99FmZEw+hr/rfhsv5dkDs1BpSi0hEr9h0/lSHNn365rfxeJEWLNLXsaFiArBcABABJNAK"));
            jsonObject.put("pin", RsaUtils.encryptByPublicKey(code, "MIGfMA0GCSvRHYc4DELFADWYR6PVGTFVlCUSoMUaM1tCtsAIJJVZEc95YQL7BAnAQhyv1MEgpCHRtF4niMCPJEzJer2832fN6ns1k6DRi7LhtPAoQK4uRi6UDMZ6FIVoi8D8camCsNa7LeahoqN99FmZEw+hr/rfhsv5dkDs1BpSi0hEr9h0/lSHNn365rfxeJEWLNLXsaFiArBcABABJNAK"));
            String url = AppContextProvider.getConfiguration(ConfigKeys.API_HOST) + AppConstants.URL_CODE_LOGIN;
            showLoading();
            HttpManager.getInstance().post(url, jsonObject.toJSONString(), LoginResultModel.class, new CodeLoginCallback(this, phone));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends userName and password, encrypted as in the code login, to the password endpoint.
     * PasswordLoginCallback keeps the plain phone and password for dealLoginResult, and its error
     * task turns code 2520 into the set-password flow.
     */
    private void loginByPassword(final String phone, final String pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", RsaUtils.encryptByPublicKey(phone, "MIGfMA0GCSvRHYc4DELFADWYR6PVGTFVlCUSoMUaM1tCtsAIJJVZEc95YQL7BAnAQhyv1MEgpCHRtF4niMCPJEzJer2832fN6ns1k6DRi7LhtPAoQK4uRi6UDMZ6FIVoi8D8camCsNa7LeahoqN99FmZEw+hr/rfhsv5dkDs1BpSi0hEr9h0/lSHNn365rfxeJEWLNLXsaFiArBcABABJNAK"));
            jsonObject.put("password", RsaUtils.encryptByPublicKey(pwd, "MIGfMA0GCSvRHYc4DELFADWYR6PVGTFVlCUSoMUaM1tCtsAIJJVZEc95YQL7BAnAQhyv1MEgpCHRtF4niMCPJEzJer2832fN6ns1k6DRi7LhtPAoQK4uRi6UDMZ6FIVoi8D8camCsNa7LeahoqN99FmZEw+hr/rfhsv5dkDs1BpSi0hEr9h0/lSHNn365rfxeJEWLNLXsaFiArBcABABJNAK"));

            String url = AppContextProvider.getConfiguration(ConfigKeys.API_HOST) + AppConstants.URL_PWD_LOGIN;
            showLoading();
            HttpManager.getInstance().post(url, jsonObject.toJSONString(), LoginResultModel.class, new PasswordLoginCallback(this, phone, pwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean keyboardEnable() {
        return false;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        versionText = findViewById(R.id.tv_vas_version);
        phoneClearButton = findViewById(R.id.iv_phone_delete);
        phoneErrorTip = findViewById(R.id.tv_phone_error_tip);
        pwdErrorTip = findViewById(R.id.tv_pwd_error_tip);
        codeErrorTip = findViewById(R.id.tv_code_error_tip);
        phoneLayout = findViewById(R.id.til_phone);
        codeLayout = findViewById(R.id.til_code);
        pwdLayout = findViewById(R.id.til_pwd);
        phoneInput = findViewById(R.id.et_phone);
        pwdInput = findViewById(R.id.et_pwd);
        codeInput = findViewById(R.id.et_code);
        codeLoginLayout = findViewById(R.id.ll_verification_code);
        pwdLoginLayout = findViewById(R.id.ll_password);
        getCodeButton = findViewById(R.id.tv_get_verification_code);
        protocolLayout = findViewById(R.id.protocolLayout);
        protocolBox = findViewById(R.id.protocolBox);
        // Given the get-code button and 60 * 1000 = 60000 ms, a one-minute countdown.
        countDownTimer = new CodeCountDownTimer(getCodeButton, 60 * 1000);
        // 回填上次登录的账号
        String accoun = SpUtils.get("username", "");
        // dealLoginResult saves the plain phone under username, so the next visit starts with the
        // last successful account filled in.
        if (!TextUtils.isEmpty(accoun)) {
            phoneInput.setText(accoun);
        }

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the clear button appears only if the trimmed text is non-empty;
                // losing focus always hides it.
                String content = phoneInput.getText().toString().trim();
                phoneClearButton.setVisibility(hasFocus && content.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the focus listener, this uses the raw length and ignores focus, so typed
                // spaces alone show the button. The phone tip is set INVISIBLE, which keeps its
                // space, while the password and code tips use GONE.
                phoneClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                phoneErrorTip.setVisibility(View.INVISIBLE);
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

        protocolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the box and saves "1" or "0" under isProtocolAgreed; a successful
                // login also writes "1".
                protocolBox.setChecked(!protocolBox.isChecked());
                SpUtils.put("isProtocolAgreed", protocolBox.isChecked() ? "1" : "0");
            }
        });


        // 给每个EditText设置点击事件监听器
        setupCursorOnTouch(phoneInput);
        setupCursorOnTouch(pwdInput);
        setupCursorOnTouch(codeInput);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupCursorOnTouch(final EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editText.setCursorVisible(true);
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it. A
                // cursor hidden by hideFocusable reappears on the next press.
                return false;
            }
        });

    }


    // 拦截触摸事件（用于隐藏键盘的逻辑）
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, once per gesture, and the event is always passed to super
        // so the touched view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // When isShouldHideKeyboard accepts the focused view and touch, the keyboard is closed
            // and all three cursors are hidden; focus itself is kept.
            if (isShouldHideKeyboard(v, event)) {
                KeyboardUtils.hideKeyboard(this);
                hideFocusable();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void hideFocusable() {
        phoneInput.setCursorVisible(false);
        codeInput.setCursorVisible(false);
        pwdInput.setCursorVisible(false);
    }

    @Override
    protected void initData() {
        // A version name X is shown as vX.
        versionText.setText(String.format("v%s", AppInfo.getVersionName()));
    }

    @Override
    protected void initParams() {
        // Unregistered in onDestroy. Without this registration the SetPasswordSuccessEvent
        // subscriber would never run.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_vas_login);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * goToSetPassword leaves this screen open, and this main-thread subscriber is what closes it
     * once the password has been set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPasswordSuccess(SetPasswordSuccessEvent successEvent) {
        finish();
    }

    public void changeBaseUrl(View view) {
        SingletonManager.getInstance().getManager().showBaseUrlSwitcher(LoginVasActivity.this);
    }

    /**
     * An invalid trimmed phone shows the phone tip and sends nothing.
     */
    public void getVerificationCode(View view) {
        String phoneNumber = phoneInput.getText().toString().trim();

        if (!isValidPhone(phoneNumber)) {
            phoneErrorTip.setVisibility(View.VISIBLE);
            return;
        }

        // 隐藏错误提示
        phoneErrorTip.setVisibility(View.INVISIBLE);

        // 发起获取验证码的接口请求
        sendVerificationCode(phoneNumber);
    }

    /**
     * login picks fields and endpoint from isPasswordLogin, not from visibility, so the flag and
     * the visible form must always be switched together here and in go2VerificationCodeLoginUI.
     */
    public void go2PwdLoginUI(View view) {
        // 1密码登录
        isPasswordLogin = true;
        codeLoginLayout.setVisibility(View.GONE);
        pwdLoginLayout.setVisibility(View.VISIBLE);
    }

    public void go2VerificationCodeLoginUI(View view) {
        //0验证码登录
        isPasswordLogin = false;
        codeLoginLayout.setVisibility(View.VISIBLE);
        pwdLoginLayout.setVisibility(View.GONE);
    }


    /**
     * Checks run in a fixed order: phone, then the active form's fields, then the agreement box.
     * Field errors therefore show before the agreement toast, and no request is sent until every
     * check passes. In code mode only emptiness is checked.
     */
    public void login(View view) {
        String phoneNumber = phoneInput.getText().toString().trim();

        // 1. 手机号验证
        if (!isValidPhone(phoneNumber)) {
            phoneErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        // 隐藏手机号错误提示
        phoneErrorTip.setVisibility(View.INVISIBLE);

        // 2. 根据登录方式进行不同的验证和网络请求
        if (isPasswordLogin) {
            // 密码登录逻辑
            String password = pwdInput.getText().toString().trim();

            // 密码验证
            if (TextUtils.isEmpty(password)) {
                pwdErrorTip.setText(com.telrirex.vas.lib.R.string.vas_pwd_illegal);
                pwdErrorTip.setVisibility(View.VISIBLE);
                return;
            }

            if (!isValidPassword(password)) {
                pwdErrorTip.setText(com.telrirex.vas.lib.R.string.vas_pwd_length_illegal);
                pwdErrorTip.setVisibility(View.VISIBLE);
                return;
            }

            // 隐藏密码错误提示
            pwdErrorTip.setVisibility(View.GONE);

            // 发起密码登录网络请求
            // 协议是否勾选
            if (!protocolBox.isChecked()) {
                ToastUtils.showText("请先同意安行助手用户协议和隐私政策");
                return;
            }
            loginByPassword(phoneNumber, password);

        } else {
            // 验证码登录逻辑
            String verificationCode = codeInput.getText().toString().trim();

            // 验证码验证
            if (TextUtils.isEmpty(verificationCode)) {
                codeErrorTip.setVisibility(View.VISIBLE);
                return;
            }

            // 隐藏验证码错误提示
            codeErrorTip.setVisibility(View.GONE);

            // 发起验证码登录网络请求
            // 协议是否勾选
            if (!protocolBox.isChecked()) {
                ToastUtils.showText("请先同意安行助手用户协议和隐私政策");
                return;
            }
            loginByCode(phoneNumber, verificationCode);
        }
    }


    public void deletePhone(View view) {
        // Clearing the text fires the watcher, which hides the clear button and the phone tip.
        phoneInput.setText("");
    }

    /**
     * subscribeOn moves the storage work to an io thread, and observeOn brings the result back so
     * the dialog and navigation run on the main thread. initDelay runs first. Then the code stores
     * the token (also copied to BaseApplication.token), the plain username, and Base64-encoded
     * aesKey and signKey, and sets isProtocolAgreed to "1".
     */
    public void dealLoginResult(final String username, final String password, final LoginResultModel result) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                BaseApplication.getInstance().initDelay();
                SpUtils.put("TOKEN", result.token);
                SpUtils.put("username", username);
                SpUtils.put(AppConstants.SP_AES_KEY, Base64Util.encode(result.aesKey));
                SpUtils.put(AppConstants.SP_SIGN_KEY, Base64Util.encode(result.signKey));
                BaseApplication.token = result.token;
                SpUtils.put("isProtocolAgreed", "1");
                // A single placeholder item triggers the main-thread consumer once, after all
                // values are written.
                emitter.onNext(new Object());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) {
                // An empty pwdValidNotice goes home at once. Otherwise a non-cancelable dialog
                // shows the notice, and only its positive button goes home, so back or an outside
                // tap cannot skip it.
                if (TextUtils.isEmpty(result.pwdValidNotice)) {
                    goToHome();
                } else {
                    new AlertDialog.Builder(LoginVasActivity.this).setTitle(
                            getString(R.string.vas_sweet_tip)
                    ).setCancelable(false)
                            .setMessage(result.pwdValidNotice)
                            .setPositiveButton(getString(R.string.vas_know), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goToHome();
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Called by PasswordLoginErrorTask on code 2520. It reads the phone from the input field at
     * that moment, not from the request, and leaves this activity open.
     */
    final void goToSetPassword() {
        ToastUtils.showRes(R.string.vas_set_Pwd_tip);
        String phoneNumber = phoneInput.getText().toString().trim();
        Intent intent = new Intent(this, SetPasswordActivity.class);
        intent.putExtra(SetPasswordActivity.PHONE, phoneNumber);
        startActivity(intent);
    }


}
