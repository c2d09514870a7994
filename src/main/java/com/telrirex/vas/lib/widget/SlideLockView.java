/*
 * A drag-to-unlock control that reports success. Dragging widens a gradient slider within the
 * track; a release at full width calls the registered SlideLockListener, and any shorter release
 * animates the slider back to its starting width. Construction inflates the inner layout and reads
 * the attributes, onFinishInflate binds the children and the touch handler, onSizeChanged sets the
 * drag limit, and reset restores the idle look.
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

import com.telrirex.vas.lib.R;

import library.DimenUtils;

public class SlideLockView extends RelativeLayout {
    int smallRadius = DimenUtils.dp2px(10);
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
    int minWidth = DimenUtils.dp2px(70);
    /**
     * Because it starts at minWidth, a tap with no movement still releases below full width and
     * animates from minWidth to minWidth instead of reporting success.
     */
    int slideWidth = minWidth;
    /**
     * 上次手指触摸点在屏幕上的横坐标
     */
    float lastTouchX;
    /**
     * 松手后滑块宽度过渡动画，从现有滑块宽度变回初始态宽度
     */
    ValueAnimator animator;

    public SlideLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_vas_unlock, this);
        background = new GradientDrawable();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideLockView);
        iconDrawable = typedArray.getDrawable(R.styleable.SlideLockView_slide_icon);
        slideText = typedArray.getString(R.styleable.SlideLockView_slide_text);
        typedArray.recycle();
    }

    /**
     * reset needs the children bound in onFinishInflate. It restores the initial corner shape, the
     * minimum width and full tip opacity, and syncs slideWidth so the next release compares
     * against the restored width.
     */
    public void reset() {
        float[] arrays = new float[]{smallRadius, smallRadius, mediumRadius, largeRadius, mediumRadius, largeRadius, smallRadius, smallRadius};
        background.setCornerRadii(arrays);
        lockContainer.setBackground(background);
        LayoutParams lp = (LayoutParams) lockContainer.getLayoutParams();
        lp.width = minWidth;
        lockContainer.setLayoutParams(lp);
        slideWidth = minWidth;
        tipText.setAlpha(1);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        tipText = findViewById(R.id.tv_slide_tip);
        slideIcon = findViewById(R.id.iv_slide);
        lockContainer = findViewById(R.id.rl_vas_lock);

        tipText.setText(slideText);
        slideIcon.setImageDrawable(iconDrawable);

        // Radii come as x/y pairs clockwise from top-left. The right side starts elliptical, 20 dp
        // across and 30 dp high, while the left corners stay round at 10 dp.
        float[] arrays = new float[]{smallRadius, smallRadius, mediumRadius, largeRadius, mediumRadius, largeRadius, smallRadius, smallRadius};
        background.setCornerRadii(arrays);
        background.setColors(new int[]{0xff55A0FC, 0xff1B82FE});
        lockContainer.setBackground(background);
        lockContainer.setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The gesture's anchor is the raw screen x, which the slider's changing
                        // size does not affect.
                        lastTouchX = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX();
                        float offset = x - lastTouchX;
                        LayoutParams layoutParams = (LayoutParams) lockContainer.getLayoutParams();
                        // The width changes by the movement since the previous event, and that
                        // position is stored again at the end of this branch.
                        slideWidth = (int) (layoutParams.width + offset);
                        if (slideWidth <= minWidth) {
                            slideWidth = minWidth;
                        }
                        // The 5 px snap zone lets a release near the end count as full width and
                        // fire the listener.
                        if (slideWidth >= maxWidth - 5) {
                            slideWidth = maxWidth;
                        }
                        layoutParams.width = slideWidth;

                        // Progress is slider width over track width. A 400 px track with a 100 px
                        // slider gives 0.25, so the right corners get dp2px(25.5) and the tip text
                        // 75% opacity.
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
                        // Full width is the only success case. The listener is optional and is
                        // called once for each release that ends there, and the slider then stays
                        // expanded until reset.
                        if (slideWidth < maxWidth) {
                            animateWidth();
                        } else {
                            if (listener != null) {
                                listener.onSlideLockSuccess();
                            }
                        }
                        break;
                    default:
                }
                // Consuming every action keeps the gesture's later events coming to this handler.
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track width set here serves as both the snap target and the denominator of progress.
        maxWidth = w;
        slideRange = w - minWidth;
    }

    /**
     * 设置滑块图标
     *
     * @param imgResId
     */
    public void setSlideImage(int imgResId) {
        slideIcon.setImageResource(imgResId);
    }

    /**
     * 设置滑块文字
     *
     * @param text
     */
    public void setSlideText(String text) {
        tipText.setText(text);
    }

    SlideLockListener listener;

    public void setSlideLockListener(SlideLockListener l) {
        this.listener = l;
    }

    private void animateWidth() {
        // If a return animation is already running, a new release leaves it alone rather than
        // restarting it.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofInt(slideWidth, minWidth);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                LayoutParams lp = (LayoutParams) lockContainer.getLayoutParams();
                lp.width = value;
                // On the way back, progress is relative to the width at release. From 300 px it
                // begins at (300 - minWidth) / 300 and reaches 0, restoring right corners 20 dp
                // wide (capped at 30 dp) and full tip opacity.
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
        void onSlideLockSuccess();
    }
}
