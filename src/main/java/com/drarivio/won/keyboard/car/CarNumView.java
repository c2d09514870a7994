/*
 * A compound view that shows plate text as a row of single-character boxes, backed by a
 * CarNumEditText with a hidden cursor. init inflates the layout, reads size, colour, background
 * and divider attributes, substitutes bundled drawables for any that are missing, and then builds
 * the boxes. Text reaches the boxes through two paths: the edit text's keyboard listener and
 * setInputContent, both of which call updateBoxes. updateBoxes fills the boxes and highlights the
 * next empty one. getInputContent reads the text back from the boxes.
 */
package com.drarivio.won.keyboard.car;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * 车牌输入框，输入类似格式 ： 汉字+字母+-+ 字母 或者数字
 */
public class CarNumView extends RelativeLayout {

    /**
     * 输入框容器
     */
    private LinearLayout container;
    /**
     * 输入框背景
     */
    private Drawable boxFocusBackground;
    private Drawable boxNormalBackground;
    /**
     * There are maxLength boxes, in order, and box i shows character i of the text.
     */
    private TextView[] boxViews;
    /**
     * 输入框大小
     */
    private int boxWidth;
    private int boxHeight;
    /**
     * 输入框文本大小和颜色
     */
    private int boxTextSize;
    private int boxTextColor;
    /**
     * 最大输入长度
     */
    private int maxLength = 8;
    /**
     * 分隔符
     */
    private Drawable dividerDrawable;
    /**
     * 车牌输入
     */
    private CarNumEditText editText;

    public CarNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) { // 填充布局
        // Inflating into this view makes the container and the edit text its children, so the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.won_layout_car_num, this);
        container = findViewById(R.id.container_car_num);
        editText = findViewById(R.id.et_car_num);

        // 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.CarNumView,
                defStyleAttr, 0);
        // 输入框宽度
        int defaultBoxWidth = dpToPx(context, 50);
        // The attribute value is already in pixels; the 50dp default is converted to pixels here.
        boxWidth = ta.getDimensionPixelSize(
                R.styleable.CarNumView_box_width, defaultBoxWidth);
        // 输入框高度
        int defaultBoxHeight = dpToPx(context, 50);
        boxHeight = ta.getDimensionPixelSize(
                R.styleable.CarNumView_box_height, defaultBoxHeight);
        // 分隔符
        dividerDrawable = ta.getDrawable(R.styleable.CarNumView_box_divider_drawable);
        // 输入框文本大小
        int defaultBoxTextSize = spToPx(context, 16);
        boxTextSize = ta.getDimensionPixelSize(
                R.styleable.CarNumView_box_text_size,
                defaultBoxTextSize);
        // 输入框文本颜色
        boxTextColor = ta.getColor(
                R.styleable.CarNumView_box_text_color,
                Color.BLACK);
        // 输入框背景色
        boxFocusBackground = ta.getDrawable(R.styleable.CarNumView_box_bg_focus);
        boxNormalBackground = ta.getDrawable(R.styleable.CarNumView_box_bg_normal);
        // The TypedArray is recycled only after the last attribute has been read, as the framework
        // requires.
        ta.recycle();

        //输入框默认背景和分隔符
        Resources resources = context.getResources();
        // Any drawable still null here, because its attribute was unset, is replaced with a
        // bundled shape before setupBoxes uses it.
        if (dividerDrawable == null) {
            dividerDrawable = ResourcesCompat.getDrawable(resources, R.drawable.won_shape_divider_car_num, null);
        }
        if (boxFocusBackground == null) {
            boxFocusBackground = ResourcesCompat.getDrawable(resources,
                    R.drawable.won_shape_box_bg_focus, null);
        }
        if (boxNormalBackground == null) {
            boxNormalBackground = ResourcesCompat.getDrawable(resources,
                    R.drawable.won_shape_box_bg_normal, null);
        }
        //设置输入框
        setupBoxes();
    }

    private void setupBoxes() {
        Context context = getContext();
        // The cursor is hidden because the highlighted box marks the input position instead.
        editText.setCursorVisible(false);
        // The length filter caps the edit text at maxLength characters, the same number as there
        // are boxes.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(new InputFilter[]{lengthFilter});

        if (dividerDrawable != null) {
            // The bounds are set from the drawable's minimum size before it is handed to the
            // container.
            dividerDrawable.setBounds(0, 0, dividerDrawable.getMinimumWidth(),
                    dividerDrawable.getMinimumHeight());
            container.setDividerDrawable(dividerDrawable);
        }

        boxViews = new TextView[maxLength];
        for (int i = 0; i < boxViews.length; i++) {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxTextSize);
            tv.setTextColor(boxTextColor);
            tv.setWidth(boxWidth);
            tv.setHeight(boxHeight);
            // Only the first box starts highlighted, marking where the first character will go.
            if (i == 0) {
                tv.setBackground(boxFocusBackground);
            } else {
                tv.setBackground(boxNormalBackground);
            }
            tv.setGravity(Gravity.CENTER);
            tv.setFocusable(false);
            boxViews[i] = tv;
        }
        for (int i = 0; i < boxViews.length; i++) {
            TextView tv = boxViews[i];
            container.addView(tv);
            // With maxLength 8 the container holds nine children: box 0, box 1, the dot, then
            // boxes 2 to 7.
            if (i == 1) {  //在第二个输入框后添加圆点分隔
                int wh = dpToPx(context, 8);
                int pointRadius = dpToPx(context, 2);
                PwdTextView pwdTextView = new PwdTextView(context);
                pwdTextView.setWidth(wh);
                pwdTextView.setHeight(wh);
                pwdTextView.setPointColor(Color.parseColor("#aeaeae"));
                pwdTextView.showPoint(pointRadius);
                container.addView(pwdTextView);
            }
        }
        // The boxes are refreshed from the keyboard listener callback and setInputContent; text
        // set directly on the edit text updates them only if that listener fires.
        editText.setKeyboardListener(this::updateBoxes);
    }

    /**
     * This highlights the box at index length, the next empty slot. For "AB1", boxes 0 to 2 show
     * A, B and 1, box 3 is highlighted and the rest are cleared. When length reaches the box
     * count, no box is highlighted and any extra characters are not shown.
     */
    private void updateBoxes(String str) {
        int length = str.length();
        for (int i = 0; i < boxViews.length; i++) {
            TextView tv = boxViews[i];

            if (i == length) {
                tv.setBackground(boxFocusBackground);
            } else {
                tv.setBackground(boxNormalBackground);
            }

            if (i < length) {
                tv.setText(String.valueOf(str.charAt(i)));
            } else {
                tv.setText("");
            }
        }
    }

    /**
     * The int cast truncates, so 2.5dp at density 1 gives 2px.
     */
    public int dpToPx(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    public int spToPx(Context context, float sp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dm);
    }


    public CarNumEditText getEditText() {
        return editText;
    }

    public String getInputContent() {
        StringBuilder builder = new StringBuilder();
        // The text is rebuilt from the boxes, not the edit text, so it reflects the last box
        // update.
        for (TextView tv : boxViews) {
            // trim drops whitespace, so a box holding only a space adds nothing to the result.
            builder.append(tv.getText().toString().trim());
        }
        return builder.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // When the parent gives only an upper bound, as with wrap_content, the height is fixed at
        // exactly 50dp. EXACTLY and UNSPECIFIED specs pass through unchanged.
        if (heightMode == View.MeasureSpec.AT_MOST) {
            int height = dpToPx(getContext(), 50);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置输入内容
     */
    public void setInputContent(String text) {
        // Null is treated as empty, which clears every box and highlights the first.
        if (text == null) text = "";
        int length = text.length();
        // Text longer than maxLength is cut to fit: with 8, "ABCDEFGHIJ" becomes "ABCDEFGH".
        if (length > maxLength) {
            text = text.substring(0, maxLength);
        }
        editText.setText(text);
        // The selection is placed at the end so that later edits append to the text.
        editText.setSelection(text.length());
        // updateBoxes is called directly, so the boxes match the text without depending on the
        // keyboard listener.
        updateBoxes(text);
    }
}
