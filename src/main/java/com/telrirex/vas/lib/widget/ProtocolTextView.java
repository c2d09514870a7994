/*
 * A check box whose label holds two coloured links without underline; each link opens a page in
 * CommonWebActivity. Both constructors build the label through init.
 */
package com.telrirex.vas.lib.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.telrirex.vas.lib.R;

import com.telrirex.vas.lib.web.CommonWebActivity;

public class ProtocolTextView extends AppCompatCheckBox {
    public ProtocolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        initText();
    }

    private void initText() {
        String sourceStr = "同意示例平台用户协议和隐私政策";
        SpannableString spannableString = new SpannableString(sourceStr);
        // Span ends are exclusive, so characters 2 to 9 form the first link and 11 to 14 the
        // second, and character 10 stays plain. Each colour span must share its click span's
        // bounds for the two to line up.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.vas_get_code_color)), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.vas_get_code_color)), 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would never receive taps. The transparent
        // highlight hides the tint drawn behind a pressed link.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    /**
     * Each page has a fixed address that is passed to the web activity together with this view's
     * context.
     */
    private void openUserAgreement() {
        CommonWebActivity.go2CommonWebActivity(getContext(), "https://static.provider.example/wxapp/vas/agreement/vas-agreement.html");
    }

    private void openPrivacyPolicy() {
        CommonWebActivity.go2CommonWebActivity(getContext(), "https://portal.provider.example/h5/#/privacy");
    }

    public ProtocolTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
