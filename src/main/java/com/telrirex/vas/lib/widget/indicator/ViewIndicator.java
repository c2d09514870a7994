/*
 * Shows a row of dots with one marked as selected, as used for paging. The constructor reads
 * colours, sizes, spacing, shape and corner radius once and builds two drawables, normal and
 * selected, shared by every dot. setCount rebuilds the children as ImageViews carrying the normal
 * drawable and spacing padding, then selects index 0; setCurrentIndex swaps drawables by child
 * index. No dots exist until setCount is called, and attribute values take effect only at
 * construction.
 */
package com.telrirex.vas.lib.widget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrirex.vas.lib.R;

public class ViewIndicator extends LinearLayout {


    /**
     * Holds the last value given to setCount.
     */
    private int count;

    //定义指示圆点形状的枚举
    private enum Shape {
        /**
         * The ordinals matter: the indicatorShape integer attribute is matched against them, so 0
         * picks rect and 1 picks oval.
         */
        rect, oval
    }

    //选中圆点的颜色
    private int selectedColor = 0xFFFF0000;
    //未选中圆点的颜色
    private int unSelectedColor = 0x88888888;
    //圆点形状，默认为圆形
    private Shape shape = Shape.oval;
    //选中的高，选中的宽
    private int selectedHeight = 6;
    /**
     * These defaults are raw pixels, while attribute values come from getDimension converted to
     * pixels.
     */
    private int selectedWidth = 6;
    //未选中的高和宽
    private int unSelectedHeight = 6;
    private int unSelectedWidth = 6;
    //指示圆点间距离
    private int indicatorSpace = 3;
    //圆点圆角半径
    private int cornerRadii = 0;

    /**
     * The same two Drawable instances are set on every dot, so a change to one shows on all dots
     * using it.
     */
    private Drawable normalDrawable;
    private Drawable selectedDrawable;

    public ViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.ViewIndicator,
                defStyleAttr, 0);

        selectedColor = typedArray.getColor(R.styleable.ViewIndicator_selectedColor,
                selectedColor);

        unSelectedColor = typedArray.getColor(R.styleable.ViewIndicator_unSelectedColor,
                unSelectedColor);

        // A value matching no ordinal leaves shape at its default, oval.
        int shapeIndex = typedArray.getInt(R.styleable.ViewIndicator_indicatorShape,
                Shape.oval.ordinal());

        for (Shape s : Shape.values()) {
            if (s.ordinal() == shapeIndex) {
                shape = s;
                break;
            }
        }

        // getDimension returns float pixels and the cast truncates, e.g. 6.75 becomes 6.
        selectedHeight = (int) typedArray.getDimension(R.styleable.ViewIndicator_selectedHeight, selectedHeight);
        selectedWidth = (int) typedArray.getDimension(R.styleable.ViewIndicator_selectedWidth, selectedWidth);

        unSelectedHeight = (int) typedArray.getDimension(R.styleable.ViewIndicator_unSelectedHeight, unSelectedHeight);
        unSelectedWidth = (int) typedArray.getDimension(R.styleable.ViewIndicator_unSelectedWidth, unSelectedWidth);

        indicatorSpace = (int) typedArray.getDimension(R.styleable.ViewIndicator_indicatorSpace, indicatorSpace);

        cornerRadii = (int) typedArray.getDimension(R.styleable.ViewIndicator_cornerRadii, 0);

        typedArray.recycle();

        // setSize below sets each drawable's intrinsic size, which a WRAP_CONTENT ImageView uses
        // to measure the dot.
        GradientDrawable selectedGradientDrawable = new GradientDrawable();
        GradientDrawable normalGradientDrawable = new GradientDrawable();

        switch (shape) {
            case rect:
                normalGradientDrawable.setShape(GradientDrawable.RECTANGLE);
                selectedGradientDrawable.setShape(GradientDrawable.RECTANGLE);
                // Corner radii are applied only for rect; oval dots ignore cornerRadii.
                applyCornerRadii(normalGradientDrawable, cornerRadii, cornerRadii, cornerRadii, cornerRadii);
                applyCornerRadii(selectedGradientDrawable, cornerRadii, cornerRadii, cornerRadii, cornerRadii);
                break;
            case oval:
                normalGradientDrawable.setShape(GradientDrawable.OVAL);
                selectedGradientDrawable.setShape(GradientDrawable.OVAL);
                break;
        }
        normalGradientDrawable.setColor(unSelectedColor);
        normalGradientDrawable.setSize(unSelectedWidth, unSelectedHeight);
        // Each GradientDrawable is wrapped in a single-layer LayerDrawable, whose intrinsic size
        // follows that layer's set size.
        Drawable[] normalLayers = new Drawable[1];
        normalLayers[0] = normalGradientDrawable;
        normalDrawable = new LayerDrawable(normalLayers);
        selectedGradientDrawable.setColor(selectedColor);
        selectedGradientDrawable.setSize(selectedWidth, selectedHeight);
        Drawable[] selectedLayers = new Drawable[1];
        selectedLayers[0] = selectedGradientDrawable;
        selectedDrawable = new LayerDrawable(selectedLayers);
    }

    private void applyCornerRadii(GradientDrawable gd, float topRadius,
                                  float rightRadius, float bottomeRadius, float leftRadius) {
        // setCornerRadii takes eight values as x and y pairs for the top-left, top-right,
        // bottom-right and bottom-left corners in that order, so each corner gets equal x and y
        // radii.
        float[] radii = new float[8];
        radii[0] = topRadius;
        radii[1] = topRadius;
        radii[2] = rightRadius;
        radii[3] = rightRadius;
        radii[4] = bottomeRadius;
        radii[5] = bottomeRadius;
        radii[6] = leftRadius;
        radii[7] = leftRadius;
        gd.setCornerRadii(radii);
    }

    public ViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    public void setCount(int count) {
        this.count = count;
        // Clears every previous dot so the row always matches the new count.
        removeAllViewsInLayout();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < this.count; i++) {
            ImageView v = new ImageView(getContext());
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Spacing is right padding on every dot but the last, so 3 dots of 6px with space 3
            // measure 6+3+6+3+6 = 24px.
            if (i != this.count - 1) {
                v.setPadding(0, 0, indicatorSpace, 0);
            }
            v.setImageDrawable(normalDrawable);
            addView(v);
            // The tag stores the dot's index for the click handler.
            v.setTag(i);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the index is read, but no item click listener is ever attached
                    int idx = (int) v.getTag();
                }
            });
        }
        // With a count of 0 no children exist and this call changes nothing.
        setCurrentIndex(0);
    }

    //设置当前选中的位置
    public void setCurrentIndex(int idx) {
        // An index that is negative or past the last child leaves every dot with the normal
        // drawable.
        for (int i = 0; i < getChildCount(); i++) {
            ImageView v = (ImageView) getChildAt(i);
            v.setImageDrawable(i == idx ? selectedDrawable : normalDrawable);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    }

    public interface OnItemClickListener {
    }
}
