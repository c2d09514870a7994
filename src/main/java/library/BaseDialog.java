package library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Base dialog of the first app version: its layout, then initView finds the views and initData loads.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so initView can find its views; initData runs last, once the
        // views exist.
        setContentView(getLayoutId());
        initView();
        initData();
    }

    /** Whether a touch falls outside the edit box, where the keyboard should go away. */
    protected boolean shouldHideKeyboard(EditText editText, MotionEvent event) {
        if (editText == null) return false;
        Rect rect = new Rect();
        editText.getGlobalVisibleRect(rect);
        // Raw screen coordinates match the global rect; only the visible part of the box counts as
        // inside.
        return !rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
