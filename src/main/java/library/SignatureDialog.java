package library;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telrirex.vas.lib.R;

/**
 * Asks who takes the photo: the name typed here is handed on when confirmed.
 */
public class SignatureDialog extends BaseDialog implements View.OnClickListener {
    private OnSignListener listener;
    private EditText nameEdit;

    public interface OnSignListener {
        void onSign(String signName);
    }

    public SignatureDialog(Context context) {
        super(context);
    }

    public SignatureDialog setOnSignListener(OnSignListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vas_signature;
    }

    @Override
    protected void initView() {
        // initView must run before any click, because onClick reads nameEdit.
        nameEdit = findViewById(R.id.et_vas_sign_name);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Spaces alone trim to empty.
        String name = nameEdit.getText().toString().trim();
        if (v.getId() == R.id.tv_confirm) {
            // An empty name on confirm keeps the dialog open and tells no one. Cancel dismisses
            // without calling the listener.
            if (TextUtils.isEmpty(name)) {
                return;
            }
            if (listener != null) {
                listener.onSign(name);
            }
        }
        dismiss();
    }
}
