package com.telrirex.vas.lib.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrirex.vas.lib.R;

/**
 * Title bar with a back area, title, right-hand text, menu icon, two left texts and an optional
 * finish button; child views come from an inflated layout. Setters return this so calls can be
 * chained.
 */
public class TitleBar extends ConstraintLayout {

    private TextView titleText;
    private ImageView backIcon;
    private ImageView menuIcon;
    private TextView rightText;
    private View dividerLine;
    private TextView leftText;
    private TextView leftText2;
    private RelativeLayout backLayout;
    private TextView strongBackText;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from both constructors, so every view field is bound before any setter can be called.
     */
    private void initView() {

        setBackgroundColor(Color.WHITE);

        // Inflating with this as root attaches the layout's views directly to the bar, so
        // findViewById below finds them.
        View.inflate(getContext(), R.layout.cias_title_bar, this);
        titleText = findViewById(R.id.tvTitle);
        backIcon = findViewById(R.id.ivBack);
        menuIcon = findViewById(R.id.ivMenu);
        rightText = findViewById(R.id.tvRight);
        dividerLine = findViewById(R.id.viewTitleDividerLine);
        leftText = findViewById(R.id.tv_left);
        leftText2 = findViewById(R.id.tv_left_2);
        backLayout = findViewById(R.id.rl_back);
        strongBackText = findViewById(R.id.tv_strong_back);

        // Tapping the back area only does anything when the bar sits in an Activity context; in
        // any other context the tap is ignored.
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public RelativeLayout getBackLayout() {
        return backLayout;
    }

    /**
     * Setting a listener does not make the second left text visible; only setLeftText2 shows it.
     */
    public TitleBar setLeftText2ClickListener(OnClickListener listener) {
        leftText2.setOnClickListener(listener);
        return this;
    }

    /**
     * Shows the view as well as setting its text, so callers need no separate visibility call.
     */
    public TitleBar setLeftText2(String text2) {
        leftText2.setVisibility(View.VISIBLE);
        leftText2.setText(text2);
        return this;
    }

    /**
     * Hides only the icon; the surrounding back layout keeps its click handler.
     */
    public TitleBar setBackVisibility(int visibility) {
        backIcon.setVisibility(visibility);
        return this;
    }

    public TitleBar setMenuImageResource(int resId) {
        menuIcon.setImageResource(resId);
        return this;
    }

    /**
     * A null text is shown as empty rather than passed to the view.
     */
    public TitleBar setRightText(String text) {
        if (text == null) {
            text = "";
        }
        rightText.setText(text);
        return this;
    }

    public TitleBar setRightClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightTextColor(int textColor) {
        rightText.setTextColor(textColor);
        return this;
    }

    public TitleBar setRightVisibility(int visibility) {
        rightText.setVisibility(visibility);
        return this;
    }

    public TitleBar setMenuClickListener(OnClickListener listener) {
        menuIcon.setOnClickListener(listener);
        return this;
    }

    public TitleBar setMenuVisibility(int visibility) {
        menuIcon.setVisibility(visibility);
        return this;
    }

    public void hideStrongBack(){
        strongBackText.setVisibility(GONE);
    }

    /**
     * Unlike the back area, which calls onBackPressed, this finishes the Activity directly. The
     * listener is replaced on every call.
     */
    public void showStrongBack(){
        strongBackText.setVisibility(VISIBLE);
        strongBackText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity){
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public TitleBar setTitleRes(int titleRes) {
        titleText.setText(getContext().getText(titleRes));
        return this;
    }

    /**
     * A null title is shown as empty.
     */
    public TitleBar setTitle(CharSequence title) {
        if (title == null) {
            title = "";
        }
        titleText.setText(title);
        return this;
    }

}
