/*
 * Lets a signed-in user change the password and then log out. Submit validates the three fields
 * locally and sends a ChangePwdRequestModel through the view model's changePwd. When that LiveData
 * reports true, a confirm dialog is shown. Confirming observes the view model's logout LiveData,
 * and a true value there passes this activity to the shared manager's onLogout. The layout is set
 * in initParams and its views are looked up in initView, so initParams must run first.
 */
package com.telrirex.vas.lib.person.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseMVActivity;
import com.telrirex.vas.lib.person.model.request.ChangePwdRequestModel;
import com.telrirex.vas.lib.person.viewmodel.PasswordModifyViewModel;

import kotlin.jvm.functions.Function0;
import library.NavigationBar;
import library.ConfirmDialog;
import library.SingletonManager;
import kotlin.Unit;
import androidx.lifecycle.Observer;

public class PasswordModifyActivity extends BaseMVActivity<PasswordModifyViewModel> {

    LinearLayout rootLayout;
    Button submitButton;
    EditText oldPwdInput;
    EditText newPwdInput;
    EditText confirmPwdInput;


    /**
     * Reached only from the dialog's confirm action; a false value from logout leaves the user on
     * this screen.
     */
    private void observeLogout() {
        viewModel.logout().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    SingletonManager.getInstance().getManager().onLogout(PasswordModifyActivity.this);
                }
            }
        });
    }


    private void showLogoutDialog() {
        ConfirmDialog newDialog = new ConfirmDialog(this);
        newDialog.setOnConfirmListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                observeLogout();
                return null;
            }
        });
        newDialog.show();
    }


    /**
     * Inputs are trimmed, so an all-space field counts as empty. Checks run old, new, then match,
     * and the first failure toasts and stops. No length rule applies here, and a non-empty new
     * password with an empty confirmation fails the match.
     */
    private void submitPasswordChange() {
        // 获取输入内容
        String pwd = oldPwdInput.getText().toString().trim();
        String newPwd = newPwdInput.getText().toString().trim();
        String newPwdAgain = confirmPwdInput.getText().toString().trim();

        // 校验输入是否为空
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, R.string.vas_old_pwd_not_null, Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(this, R.string.vas_new_pwd_not_null, Toast.LENGTH_LONG).show();
            return;
        }

        // 校验新密码两次输入是否一致
        if (!newPwd.equals(newPwdAgain)) {
            Toast.makeText(this, R.string.vas_twice_pwd_not_same, Toast.LENGTH_LONG).show();
            return;
        }

        // Only the old and new passwords are sent; the confirmation is compared locally only.
        ChangePwdRequestModel request = new ChangePwdRequestModel();
        request.currentPwd = pwd;
        request.newPwd = newPwd;
        // Only a true result moves on to the logout dialog.
        viewModel.changePwd(request).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showLogoutDialog();
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rootLayout = findViewById(R.id.vas_rootView);

        new NavigationBar.Builder(this, rootLayout)
                .setTitle(getString(R.string.vas_set_pwd))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .create();

        oldPwdInput = findViewById(R.id.et_vas_original_pwd);
        newPwdInput = findViewById(R.id.et_vas_new_pwd);
        confirmPwdInput = findViewById(R.id.et_vas_new_pwd_again);
        submitButton = findViewById(R.id.bt_vas_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasswordChange();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_vas_password_modify);
    }
}
