/*
 * Screen for changing the password. It reads a pin from the launching intent, checks the old
 * password, the new password and its repeat locally, and sends them with the pin through
 * PasswordModifyV2ViewModel. A successful change opens a confirm dialog whose confirm action calls
 * the logout endpoint. A successful logout hands the activity to the manager's logout routine.
 * Failures show the server message and leave the screen open.
 */
package com.telrirex.vas.lib.module.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseDataBindVMActivity;
import com.telrirex.vas.lib.base.model.BaseResponseV4Model;
import com.telrirex.vas.lib.module.login.model.ChangePwdReqModel;
import com.telrirex.vas.lib.module.login.viewmodel.PasswordModifyV2ViewModel;

import library.ActivityVasPasswordModifyBinding;
import library.BundleKeys;
import library.ConfirmDialog;
import kotlin.jvm.functions.Function0;
import library.NavigationBar;
import library.SingletonManager;
import library.ToastUtils;
import kotlin.Unit;
import androidx.lifecycle.Observer;

public class PasswordModifyV2Activity extends BaseDataBindVMActivity<PasswordModifyV2ViewModel,ActivityVasPasswordModifyBinding> {


    LinearLayout rootLayout;
    EditText originalPwdEdit;
    EditText newPwdEdit;
    EditText newPwdAgainEdit;
    Button submitButton;

    /**
     * Read from the intent extra under the BundleKeys pin key; it is null when the launcher sets
     * no such extra, and it is sent unchanged.
     */
    private String pin;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_vas_password_modify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pin = getIntent().getStringExtra(BundleKeys.Keys.getPinKey());

        rootLayout = findViewById(R.id.vas_rootView);
        // The navigation bar's back action just closes this screen.
        new NavigationBar.Builder(this, rootLayout)
                .setTitle(getString(R.string.vas_set_pwd))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).create();
        originalPwdEdit = (EditText) findViewById(R.id.et_vas_original_pwd);
        newPwdEdit = (EditText) findViewById(R.id.et_vas_new_pwd);
        newPwdAgainEdit = (EditText) findViewById(R.id.et_vas_new_pwd_again);
        submitButton = (Button) findViewById(R.id.bt_vas_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasswordChange();
            }
        });
    }

    private void showLogoutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // Logout runs only when the user confirms. Returning null fills the Function0<Unit> return
        // type from Java.
        dialog.setOnConfirmListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                logout2();
                return null;
            }
        });
        dialog.show();
    }

    /**
     * The inputs are trimmed and then checked in this order: the old password is not empty, the
     * new one is not empty, and the two new entries match. The first failure shows a long toast
     * and stops. For example, a new password "abc123" with the repeat "abc124" fails at the match
     * check.
     */
    private void submitPasswordChange() {
        String originalPwd = originalPwdEdit.getText().toString().trim();
        String newPwd = newPwdEdit.getText().toString().trim();
        String newPwdAgain = newPwdAgainEdit.getText().toString().trim();

        if (TextUtils.isEmpty(originalPwd)) {
            Toast.makeText(this, R.string.vas_old_pwd_not_null, Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(this, R.string.vas_new_pwd_not_null, Toast.LENGTH_LONG).show();
            return;
        }
        if (!newPwd.equals(newPwdAgain)) {
            Toast.makeText(this, R.string.vas_twice_pwd_not_same, Toast.LENGTH_LONG).show();
            return;
        }
        ChangePwdReqModel model = new ChangePwdReqModel();
        model.currentPwd = originalPwd;
        model.newPwd = newPwd;
        model.pin = pin;

        viewModel.changePwd(model).observe(this, new Observer<BaseResponseV4Model>() {
            @Override
            public void onChanged(BaseResponseV4Model model) {
                // On success only the dialog opens; this screen stays until the logout goes
                // through.
                if (200 == model.code) {
                    // 注销
                    showLogoutDialog();

                } else {
                    ToastUtils.showText(model.message);
                }
            }
        });
    }

    private void logout2() {
        viewModel.logout().observe(this, new Observer<BaseResponseV4Model>() {
            @Override
            public void onChanged(BaseResponseV4Model model) {
                // A logout response other than 200 is ignored without a message, and the user
                // stays on this screen.
                if (200 == model.code) {
                    // 注销
                    SingletonManager.getInstance().getManager().logout(PasswordModifyV2Activity.this);
                }
            }
        });
    }
}
