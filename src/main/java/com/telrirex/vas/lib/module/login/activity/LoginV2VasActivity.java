/*
 * Login screen where a user signs in either with a phone number and an SMS code or with an account
 * and password; the passwordLoginMode field switches between the two. The login handler checks the
 * input and the protocol checkbox, RSA-encrypts the credentials and sends them through
 * LoginViewModel. A successful result goes to dealLoginResult, which stores the token, username
 * and role on an IO thread and then picks a provider company on the main thread. With no company
 * the user goes straight home; with one the app switches to it; with several a picker is shown
 * first. The switch response can refresh the stored role and show a notice dialog before the home
 * screen opens. An EventBus subscription closes this screen once a password has been set on
 * another screen.
 */
package com.telrirex.vas.lib.module.login.activity;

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

import com.telrirex.core.BaseApplication;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseDataBindVMActivity;
import com.telrirex.vas.lib.base.model.BaseResponseV2Model;
import com.telrirex.vas.lib.base.model.BaseResponseV4Model;
import com.telrirex.vas.lib.module.login.model.CompanyReqModel;
import com.telrirex.vas.lib.module.login.model.LoginPhonePinModel;
import com.telrirex.vas.lib.module.login.model.LoginPwdReqModel;
import com.telrirex.vas.lib.module.login.model.SwitchCompanyResModel;
import com.telrirex.vas.lib.module.login.model.UserRole;
import com.telrirex.vas.lib.module.login.view.CompanyWindow;
import com.telrirex.vas.lib.module.login.viewmodel.LoginViewModel;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow;
import com.telrirex.vas.lib.person.activity.SetPasswordActivity;
import com.telrirex.vas.lib.person.model.event.SetPasswordSuccessEvent;
import com.telrirex.vas.lib.person.model.response.LoginResultModel;
import com.telrirex.vas.lib.widget.ProtocolTextView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import io.reactivex.Observable;
import library.ActivityVasLoginBinding;
import library.AppInfo;
import library.CodeCountDownTimer;
import androidx.appcompat.app.AlertDialog;
import io.reactivex.schedulers.Schedulers;
import library.KeyboardUtils;
import io.reactivex.ObservableOnSubscribe;
import library.RootChecker;
import library.RsaUtils;
import io.reactivex.ObservableEmitter;
import library.SimpleTextWatcher;
import library.SingletonManager;
import library.SpUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import library.ToastUtils;
import io.reactivex.functions.Consumer;
import androidx.lifecycle.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginV2VasActivity extends BaseDataBindVMActivity<LoginViewModel, ActivityVasLoginBinding> {

    /**
     * Created the first time a multi-company login needs it and reused for later pickers.
     */
    private CompanyWindow companyWindow;
    ImageView phoneDeleteIcon;
    TextView phoneErrorTip;
    TextView pwdErrorTip;
    TextView codeErrorTip;
    TextInputLayout phoneInputLayout;
    TextInputLayout codeInputLayout;
    TextInputLayout pwdInputLayout;
    EditText phoneEdit;
    EditText codeEdit;
    EditText pwdEdit;
    LinearLayout protocolLayout;
    ProtocolTextView protocolBox;

    LinearLayout verificationCodeLayout;
    LinearLayout passwordLayout;
    /**
     * Started once a code has been sent; it runs for 60 seconds on getCodeButton and is cancelled
     * in onDestroy.
     */
    CodeCountDownTimer countDownTimer;
    TextView getCodeButton;
    TextView versionText;

    /**
     * false shows the SMS code form and true the password form; login reads it to choose which
     * field to check and which request to send.
     */
    boolean passwordLoginMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vas_login;
    }

    @Override
    public boolean keyboardEnable() {
        return false;
    }

    /**
     * 手机号合法性：
     * 以1开始，长度为11
     *
     * @return true合法；false不合法
     */
    private boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Only the first character and the length are checked, so non-digit characters are not
        // rejected. For example, "13800000000" passes, "23800000000" fails here, and the
        // ten-character "1380000000" fails the length check.
        if (!phone.startsWith("1")) {
            return false;
        }
        if (phone.length() != 11) {
            return false;
        }
        return true;
    }

    /**
     * Both bounds are inclusive: 6 and 20 characters pass, while 5 and 21 fail. The caller rejects
     * an empty string before calling this.
     */
    private boolean isPasswordLengthValid(String password) {
        return password.length() >= 6 && password.length() <= 20;
    }

    /**
     * Asks the server to text a code to the phone, with the number encrypted by the embedded
     * public key. Only code 200 counts as sent: it shows a toast and starts the resend countdown.
     * Any other code shows the server message and leaves the button usable at once.
     */
    private void requestPhonePin(String phone) {
        LoginPhonePinModel loginPhonePinModel = new LoginPhonePinModel();
        try {
            loginPhonePinModel.phone = RsaUtils.encryptByPublicKey(phone,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB");
        } catch (Exception e) {
            // An encryption failure is only logged, and the request below is still made with
            // whatever value the field holds.
            e.printStackTrace();
        }
        viewModel.loginGetPhonePin(loginPhonePinModel).observe(this, new Observer<BaseResponseV4Model>() {
            @Override
            public void onChanged(BaseResponseV4Model responseV4Model) {
                if (200 == responseV4Model.code) {
                    ToastUtils.showRes(R.string.vas_have_send_message);
                    countDownTimer.start();
                } else {
                    ToastUtils.showText(responseV4Model.message);
                }
            }
        });
    }

    private void goToHome() {
        Intent intent = new Intent(this, HomeV2Activity.class);
        // CLEAR_TOP brings an existing home activity to the front and drops the activities above
        // it; finish then removes the login screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Code-based login: the password parameter carries the SMS code, and both it and the phone are
     * encrypted. On success dealLoginResult gets an empty password, because none was typed.
     */
    private void loginByPhoneCode(final String phone, final String password) {
        LoginPhonePinModel model = new LoginPhonePinModel();
        try {
            model.phone = RsaUtils.encryptByPublicKey(phone,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB");
            model.pin = RsaUtils.encryptByPublicKey(password,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewModel.loginByPhone(model).observe(this, new Observer<BaseResponseV2Model<LoginResultModel>>() {
            @Override
            public void onChanged(BaseResponseV2Model<LoginResultModel> response) {
                if (200 == response.code) {
                    dealLoginResult(phone, "", response.data);
                } else {
                    ToastUtils.showText(response.message);
                }
            }
        });
    }

    /**
     * Password login. Code 200 is handled the same way as code login. Code 2520 sends the user to
     * the set-password screen instead of showing an error. Any other code shows the server
     * message.
     */
    private void loginByPassword(final String account, final String password) {
        LoginPwdReqModel loginPwdReqModel = new LoginPwdReqModel();
        try {
            loginPwdReqModel.userName = RsaUtils.encryptByPublicKey(account,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB");
            loginPwdReqModel.password = RsaUtils.encryptByPublicKey(password,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewModel.loginByPwd(loginPwdReqModel).observe(this, new Observer<BaseResponseV2Model<LoginResultModel>>() {
            @Override
            public void onChanged(BaseResponseV2Model<LoginResultModel> response) {
                if (response != null && response.code == 200) {
                    dealLoginResult(account, password, response.data);
                } else if (2520 == response.code) {
                    goToSetPassword();
                } else {
                    ToastUtils.showText(response.message);
                }
            }
        });
    }

    /**
     * Click handler that opens the manager's base URL switcher on top of this activity.
     */
    public void changeBaseUrl(View view) {
        SingletonManager.getInstance().getManager().showBaseUrlSwitcher(this);
    }

    /**
     * When the device looks rooted, a warning popup is shown with its left button hidden; login is
     * not blocked.
     */
    private void checkRootDevice() {
        if (RootChecker.INSTANCE.isDeviceRooted()) {
            BaseDialogWindow.Companion.create(this)
                    .setContent("检测到应用运行在ROOT设备上，这可能存在安全隐患，建议您停止使用")
                    .hideLeftButton().build().showPopupWindow();
        }
    }

    /**
     * 1.保存用户的账号
     * 2.保存用户的token
     * 3.保存用户的角色
     *
     * @param loginResultModel 登录返回信息
     */
    public void dealLoginResult(final String account, final String password, final LoginResultModel loginResultModel) {
        // A success response with no data stops here, so the user stays on the login screen with
        // no message.
        if (loginResultModel == null) {
            return;
        }
        // Storage runs inside Observable.create on an IO thread, and company handling runs on the
        // main thread only after onNext. So the token, username and role are saved before any
        // company request is made.
        Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                BaseApplication.getInstance().initDelay();
                SpUtils.put("TOKEN", loginResultModel.token);
                SpUtils.put("username", account);
                BaseApplication.token = loginResultModel.token;

                SpUtils.put("isProtocolAgreed", "1"); // 登录成功说明协议已同意

                saveUserRole(loginResultModel.hasAppRole, loginResultModel.hasVasSpsRole);

                emitter.onNext(new Object());
                emitter.onComplete();
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // pwdValidNotice becomes the notice shown after the company switch, but
                        // only when it is not empty.
                        handleCompanies(loginResultModel, loginResultModel.pwdValidNotice);
                    }
                });
    }


    public void deletePhone(View view) {
        phoneEdit.setText("");
    }


    /*
     * 点击空白处隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            // When isShouldHideKeyboard returns true for the focused view, the keyboard is hidden
            // and the cursors of all three inputs are turned off.
            if (isShouldHideKeyboard(v, event)) {
                KeyboardUtils.hideKeyboard(this);
                hideFocusable();
            }
        }
        // The event is always passed on, so the touched view still receives it.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Checks the phone first, then the protocol box, and requests a code only after both pass. An
     * invalid number leaves the error tip visible until the phone text changes.
     */
    public void getVerificationCode(View view) {
        String phone = phoneEdit.getText().toString().trim();
        if (!isPhoneValid(phone)) {
            phoneErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        if (!protocolBox.isChecked()) {
            ToastUtils.showText("请先同意示例应用用户协议和隐私政策");
            return;
        }
        phoneErrorTip.setVisibility(View.INVISIBLE);
        requestPhonePin(phone);
    }

    /**
     * The phone field is shared by both forms, so a number typed in one form is kept when
     * switching to the other.
     */
    public void go2PwdLoginUI(View view) {
        passwordLoginMode = true;
        verificationCodeLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
    }

    public void go2VerificationCodeLoginUI(View view) {
        passwordLoginMode = false;
        verificationCodeLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏焦点可见
     */
    public void hideFocusable() {
        phoneEdit.setCursorVisible(false);
        codeEdit.setCursorVisible(false);
        pwdEdit.setCursorVisible(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so that setPasswordSuccess can close this
        // screen.
        EventBus.getDefault().register(this);

        versionText = findViewById(R.id.tv_vas_version);

        phoneDeleteIcon = (ImageView) findViewById(R.id.iv_phone_delete);
        phoneErrorTip = (TextView) findViewById(R.id.tv_phone_error_tip);
        pwdErrorTip = (TextView) findViewById(R.id.tv_pwd_error_tip);
        codeErrorTip = (TextView) findViewById(R.id.tv_code_error_tip);
        phoneInputLayout = (TextInputLayout) findViewById(R.id.til_phone);
        codeInputLayout = (TextInputLayout) findViewById(R.id.til_code);
        pwdInputLayout = (TextInputLayout) findViewById(R.id.til_pwd);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        codeEdit = (EditText) findViewById(R.id.et_code);
        verificationCodeLayout = (LinearLayout) findViewById(R.id.ll_verification_code);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
        getCodeButton = (TextView) findViewById(R.id.tv_get_verification_code);
        protocolLayout = (LinearLayout) findViewById(R.id.protocolLayout);
        protocolBox = (ProtocolTextView) findViewById(R.id.protocolBox);

        // 60 * 1000 milliseconds gives a 60-second resend countdown.
        countDownTimer = new CodeCountDownTimer(getCodeButton, 60 * 1000);
        // Prefills the phone field with the username saved by the last successful login.
        String username = SpUtils.getString("username", "");
        if (!TextUtils.isEmpty(username)) {
            phoneEdit.setText(username);    // 设置默认用户
        }

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            /**
             * 手机号变化
             * 1.是否有焦点（有、无）
             * 1.1 有 && 有长度 → 显示删除
             * 1.2 有 && 无长度 → 不显示删除
             * 1.3 无 → 不显示删除
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String phone = phoneEdit.getText().toString().trim();
                int visibility = View.GONE;
                if (hasFocus && phone.length() > 0) {
                    visibility = View.VISIBLE;
                }
                phoneDeleteIcon.setVisibility(visibility);
            }
        });
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the focus listener, typing shows the delete icon whenever there is text,
                // whatever the focus, and it also clears the phone error tip.
                phoneDeleteIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                phoneErrorTip.setVisibility(View.INVISIBLE);
            }
        });
        // 密码提示语不可见
        pwdEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pwdErrorTip.setVisibility(View.GONE);
            }
        });
        // 验证码提示语不可见
        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeErrorTip.setVisibility(View.GONE);
            }
        });

        // Tapping anywhere in the protocol row toggles the box and stores the choice as "1" or
        // "0"; a successful login also stores "1".
        protocolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                protocolBox.setChecked(!protocolBox.isChecked());
                SpUtils.put("isProtocolAgreed", protocolBox.isChecked() ? "1" : "0");
            }
        });
        // The version label is the app's version name with a "v_" prefix.
        versionText.setText(String.format("v_%s", AppInfo.getVersionName()));

        // hideFocusable turns these cursors off, and these touch listeners turn each one back on
        // when its field is pressed.
        setCursorOnTouch(phoneEdit);
        setCursorOnTouch(pwdEdit);
        setCursorOnTouch(codeEdit);

        checkRootDevice();
    }


    /**
     * 保存用户角色
     *
     * @param hasAppRole    是否服务人员
     * @param hasVasSpsRole 是否管理人员
     */
    private void saveUserRole(boolean hasAppRole, boolean hasVasSpsRole) {
        if (hasAppRole) {
            if (hasVasSpsRole) {
                SpUtils.put("role", UserRole.INSTANCE.getMANAGER_SERVICE()); // 服务人员、管理人员
            } else {
                SpUtils.put("role", UserRole.INSTANCE.getSERVICER()); // 服务人员
            }
        } else {
            // When the user has neither role, nothing is written, so any role stored by an earlier
            // login stays in place.
            if (hasVasSpsRole) {
                SpUtils.put("role", UserRole.INSTANCE.getMANAGER()); // 管理人员
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setCursorOnTouch(final EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 按下
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editText.setCursorVisible(true);
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles focus
                // and cursor placement itself.
                return false;
            }

        });

    }

    /**
     * Checks run in this order: the phone, then the active form's field, then the protocol box,
     * and each stops at the first failure with its own tip or toast. In password mode an empty
     * password gets one message and a length outside 6 to 20 gets another; for example, "12345"
     * gets the length message.
     */
    public void login(View view) {
        final String phone = phoneEdit.getText().toString().trim();
        if (!isPhoneValid(phone)) {
            phoneErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        phoneErrorTip.setVisibility(View.INVISIBLE);
        if (passwordLoginMode) {
            final String pwd = pwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                pwdErrorTip.setText(R.string.vas_pwd_illegal);
                pwdErrorTip.setVisibility(View.VISIBLE);
                return;
            }
            if (!isPasswordLengthValid(pwd)) {
                pwdErrorTip.setText(R.string.vas_pwd_length_illegal);
                pwdErrorTip.setVisibility(View.VISIBLE);
                return;
            }
            pwdErrorTip.setVisibility(View.GONE);
            if (!protocolBox.isChecked()) {
                ToastUtils.showText("请先同意示例应用用户协议和隐私政策");
                return;
            }
            loginByPassword(phone, pwd);
        } else {
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                codeErrorTip.setVisibility(View.VISIBLE);
                return;
            }
            codeErrorTip.setVisibility(View.GONE);
            if (!protocolBox.isChecked()) {
                ToastUtils.showText("请先同意示例应用用户协议和隐私政策");
                return;
            }
            loginByPhoneCode(phone, code);
        }
    }

    /**
     * Reached on code 2520, passing the trimmed phone number from the field to
     * SetPasswordActivity. This screen stays open until setPasswordSuccess closes it.
     */
    private void goToSetPassword() {
        ToastUtils.showRes(R.string.vas_set_Pwd_tip);
        String phone = phoneEdit.getText().toString().trim();
        Intent intent = new Intent(this, SetPasswordActivity.class);
        intent.putExtra(SetPasswordActivity.PHONE, phone);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // 取消计时器
        if (countDownTimer != null) {
            // Stops the countdown so it no longer updates the button after the activity is
            // destroyed.
            countDownTimer.cancel();
        }
    }

    /**
     * Runs on the main thread when a SetPasswordSuccessEvent is posted and closes the login
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPasswordSuccess(SetPasswordSuccessEvent event) {
        finish();
    }

    private void showCompanyPicker(List<LoginResultModel.ProviderCompanyModel> companies, String notice) {
        if (companyWindow == null) {
            companyWindow = new CompanyWindow(this);
        }
        companyWindow.setCompanies(companies);
        companyWindow.showPopupWindow();
        // The listener is set after the window is shown. Picking a company switches to it and
        // carries the same notice forward.
        companyWindow.setListener(new CompanyWindow.CompanySelectListener() {
            @Override
            public void onCompanySelected(LoginResultModel.ProviderCompanyModel model) {
                switchCompany2(model.id, notice);
            }
        });
    }

    private void handleCompanies(final LoginResultModel loginResultModel, final String notice) {
        List<LoginResultModel.ProviderCompanyModel> providerCompanyList = loginResultModel.providerCompany;
        // A null or empty list goes straight home with no switch request. Exactly one company is
        // switched to without asking the user, and two or more open the picker.
        if (providerCompanyList == null || providerCompanyList.isEmpty()) {
            goToHome();
            return;
        }
        if (loginResultModel.providerCompany.size() > 1) {
            showCompanyPicker(loginResultModel.providerCompany, notice);
        } else {
            switchCompany2(loginResultModel.providerCompany.get(0).id, notice);
        }
    }

    private void showNoticeDialog(String notice) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.vas_sweet_tip))
                .setCancelable(false)
                .setMessage(notice)
                .setPositiveButton(getString(R.string.vas_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToHome();
                    }
                }).show();
    }

    private void switchCompany2(String companyId, final String notice) {
        CompanyReqModel model = new CompanyReqModel();
        model.companyId = companyId;
        // The id is stored before the request is sent, so it stays stored even when the switch
        // fails. On failure the server message is shown and the user stays on this screen.
        SpUtils.put("companyId", companyId);
        viewModel.switchCompany(model).observe(this, new Observer<BaseResponseV2Model<SwitchCompanyResModel>>() {
            @Override
            public void onChanged(BaseResponseV2Model<SwitchCompanyResModel> model) {
                if (200 == model.code) {
                    /**
                     * 切换角色，然后再次保存
                     */
                    if (model.data != null && model.data.hasAppRole != null) {
                        saveUserRole(model.data.hasAppRole, model.data.hasVasSpsRole);
                    }
                    if (TextUtils.isEmpty(notice)) {
                        goToHome();
                    } else {
                        showNoticeDialog(notice);
                    }
                } else {
                    ToastUtils.showText(model.message);
                }
            }
        });
    }
}
