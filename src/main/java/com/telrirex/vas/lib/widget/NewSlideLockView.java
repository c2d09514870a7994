/*
 * A drag-to-unlock control: dragging widens a gradient slider inside the track, and a release
 * short of full width animates the slider back to its starting width. The constructor inflates the
 * inner layout and reads the icon and text attributes. onFinishInflate binds the children and
 * installs the touch handler, and onSizeChanged records the track width that bounds the drag. The
 * slider's right corners and the tip text's opacity follow drag progress.
 */
package com.telrirex.vas.lib.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrirex.vas.lib.R;

import library.DimenUtils;

public class NewSlideLockView extends RelativeLayout {
    int smallRadius = DimenUtils.dp2px(12);
    int mediumRadius = DimenUtils.dp2px(20);
    int largeRadius = DimenUtils.dp2px(30);
    Drawable iconDrawable;
    String slideText;
    ImageView slideIcon;
    TextView tipText;
    RelativeLayout lockContainer;
    GradientDrawable background;
    int slideRange;
    int maxWidth;
    int minWidth = DimenUtils.dp2px(92);
    int slideWidth;
    /**
     * 上次手指触摸点在屏幕上的横坐标
     */
    float lastTouchX;
    /**
     * 松手后滑块宽度过渡动画，从现有滑块宽度变回初始态宽度
     */
    ValueAnimator animator;

    public NewSlideLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSlideLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_new_vas_unlock, this);
        background = new GradientDrawable();
        // The attributes wait in fields because the children are bound only in onFinishInflate.
        // Both values are copied out before recycle, and the TypedArray must not be used after
        // that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideLockView);
        iconDrawable = typedArray.getDrawable(R.styleable.SlideLockView_slide_icon);
        slideText = typedArray.getString(R.styleable.SlideLockView_slide_text);
        typedArray.recycle();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when this view is inflated from XML. Otherwise these
        // references stay null and the setters below would throw.
        tipText = findViewById(R.id.tv_slide_tip);
        slideIcon = findViewById(R.id.iv_slide);
        lockContainer = findViewById(R.id.rl_vas_lock);

        tipText.setText(slideText);
        slideIcon.setImageDrawable(iconDrawable);

        // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // The left corners stay small and round, and the right corners are elliptical, 20 dp wide
        // and 30 dp tall.
        float[] arrays = new float[]{smallRadius, smallRadius, mediumRadius, largeRadius, mediumRadius, largeRadius, smallRadius, smallRadius};
        background.setCornerRadii(arrays);
        background.setColors(new int[]{0xff55A0FC, 0xff1B82FE});
        lockContainer.setBackground(background);
        lockContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used, so the anchor does not depend on the
                        // slider's own size or position as it resizes.
                        lastTouchX = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX();
                        float offset = x - lastTouchX;
                        LayoutParams layoutParams = (LayoutParams) lockContainer.getLayoutParams();
                        // The width grows from its current layout value by the finger's movement
                        // since the last event, so the drag is incremental rather than absolute.
                        slideWidth = (int) (layoutParams.width + offset);
                        if (slideWidth <= minWidth) {
                            slideWidth = minWidth;
                        }
                        // Within 5 px of the track width the slider snaps to full width, so a
                        // release there skips the return animation.
                        if (slideWidth >= maxWidth - 5) {
                            slideWidth = maxWidth;
                        }
                        layoutParams.width = slideWidth;

                        // Progress is measured against the whole track, not from minWidth. With a
                        // 300 px track and a 150 px slider it is 0.5, which gives right corners of
                        // dp2px(21) and the tip text at half opacity. At full width the corners
                        // reach 12 dp and the text disappears.
                        float progress = slideWidth * 1.0f / maxWidth;
                        int radius = DimenUtils.dp2px(30 - progress * 18);
                        tipText.setAlpha(1 - progress);
                        float[] arrays = new float[]{smallRadius, smallRadius, radius, radius, radius, radius, smallRadius, smallRadius};
                        background.setCornerRadii(arrays);
                        lockContainer.setBackground(background);
                        lockContainer.setLayoutParams(layoutParams);
                        lastTouchX = x;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (slideWidth < maxWidth) {
                            animateWidth();
                        }
                        break;
                    default:
                }
                // Returning true for every action keeps the gesture's move, up and cancel events
                // coming to this listener.
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The whole control's width is the slider's upper limit and the denominator of drag
        // progress.
        maxWidth = w;
        slideRange = w - minWidth;
    }

    /**
     * 设置滑块图标
     *
     * @param imgResId
     */
    public void setSlideImage(int imgResId) {
        slideIcon.setBackground(ContextCompat.getDrawable(getContext(), imgResId));
    }

    /**
     * 设置滑块文字
     *
     * @param text
     */
    public void setSlideText(String text) {
        tipText.setText(text);
    }

    public void setSlideLockListener(SlideLockListener l) {
    }

    private void animateWidth() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofInt(slideWidth, minWidth);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                LayoutParams lp = (LayoutParams) lockContainer.getLayoutParams();
                lp.width = value;
                // On the way back, progress is relative to the width at release. It starts at
                // (slideWidth - minWidth) / slideWidth and falls to 0, so the right corners widen
                // back to 20 dp (capped at 30 dp) and the tip text fades back in.
                float progress = (value - minWidth) * 1.0f / slideWidth;
                int radius = DimenUtils.dp2px(20 * (1 - progress));
                tipText.setAlpha(1 - progress);
                if (radius > largeRadius) {
                    radius = largeRadius;
                }
                float[] arrays = new float[]{smallRadius, smallRadius, radius, largeRadius, radius, largeRadius, smallRadius, smallRadius};
                background.setCornerRadii(arrays);
                lockContainer.setLayoutParams(lp);
            }
        });
        animator.start();
    }

    public interface SlideLockListener {
    }
}
