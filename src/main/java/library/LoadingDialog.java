package library;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and an optional text; it closes itself after the given time.
 */
public class LoadingDialog extends Dialog {
    /**
     * 10000 ms is ten seconds; the three constants below hold this same value.
     */
    public static final long DEFAULT_DURATION = 10000;
    public static final long DEFAULT_DELAY = DEFAULT_DURATION;
    public static final long DEFAULT_TYPE = DEFAULT_DURATION;
    public static final long STYLE_DEFAULT = DEFAULT_DURATION;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single runnable instance lets removeCallbacks cancel the pending close.
     */
    private final Runnable autoDismiss = this::dismiss;

    public LoadingDialog(Context context) {
        this(context, "");
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        // Back and outside taps do nothing; only the timer or dismiss closes it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = DimenUtils.dp2px(24);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        layout.addView(textView);
        setContentView(layout);
        setText(message);
    }

    public LoadingDialog(Context context, int message) {
        this(context, context.getString(message));
    }

    private void setText(String message) {
        textView.setText(message);
        // An empty or null message hides the text, leaving only the spinner.
        textView.setVisibility(TextUtils.isEmpty(message) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public void show(String message, long duration) {
        setText(message);
        show();
        // An earlier timer is removed, so showing again restarts the full duration instead of
        // closing early.
        handler.removeCallbacks(autoDismiss);
        handler.postDelayed(autoDismiss, duration);
    }

    public void showMessage(String message, long duration) {
        show(message, duration);
    }

    public void showText(String message, long duration) {
        show(message, duration);
    }

    public void showTextRes(int message, long duration) {
        show(getContext().getString(message), duration);
    }

    @Override
    public void dismiss() {
        // A manual close cancels the timer; the isShowing check makes a repeated dismiss harmless.
        handler.removeCallbacks(autoDismiss);
        if (isShowing()) super.dismiss();
    }
}
