/*
 * A keyboard view for plate entry that swaps between a province keyboard and a letter keyboard and
 * paints every key itself on top of the standard rendering. Both keyboards are built once in init
 * from XML and then swapped by reference. onDraw picks a gray or white selector from each key's
 * first code, insets it, and draws the label at a size chosen by key code or by the active
 * keyboard, then the icon. The number-keys flag is pushed into the letter keyboard's CarNumKey
 * disabled flags, which onDraw reads to recolour digit labels. The Rect and Paint fields are
 * reused on every draw call.
 */
package com.drarivio.won.keyboard.car;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.Arrays;
import java.util.List;

import library.CarNumKey;
import library.CarNumKeyboard;

public class CarNumKeyboardView extends KeyboardView {

    /**
     * showLetterKeyboard and showProvinceKeyboard compare the current keyboard against these two
     * instances by reference.
     */
    private CarNumKeyboard provinceKeyboard;
    private CarNumKeyboard letterKeyboard;

    /**
     * In this class the flag is applied only to letterKeyboard, through
     * setNumKeyEnabledForKeyboard; the province keyboard's keys are never changed.
     */
    private boolean numberKeysEnabled = true;
    /**
     * 绘制键盘时的坐标
     */
    private Rect drawingRect;
    /**
     * 绘制按键时的坐标
     */
    private Rect keyRect;
    /**
     * 绘制图标时的坐标
     */
    private Rect iconRect;
    /**
     * 绘制文字时的坐标
     */
    private Rect textRect;

    /**
     * 键盘画笔
     */
    private Paint paint;
    /**
     * 背景色为灰色的按键
     */
    private List<Integer> grayKeyCodes;
    /**
     * 文字比较小的按键
     */
    private List<Integer> smallTextKeyCodes;
    /**
     * 按键文字大小
     */
    private int letterTextSize;
    /**
     * These hold pixel sizes converted from 17sp and 19sp in init. onDraw uses specialTextSize for
     * codes in smallTextKeyCodes, and otherwise provinceTextSize or letterTextSize depending on
     * the active keyboard.
     */
    private int specialTextSize;
    private int provinceTextSize;
    /**
     * 按键Rect在x轴的收缩值
     */
    private int keyInsetX;
    /**
     * 按键Rect在y轴的收缩值
     */
    private int keyInsetY;
    /**
     * 图标Rect在x轴的收缩值
     */
    private int iconInsetX;
    /**
     * 图标Rect在y轴的收缩值
     */
    private int iconInsetY;

    public CarNumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarNumKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CarNumKeyboardView(Context context) {
        super(context, null);
        init(context);
    }

    public static CarNumKeyboardView create(Context context) {
        return new CarNumKeyboardView(context);
    }

    /**
     * All drawing state is created before any keyboard is attached, so onDraw never meets a null
     * rect or paint. The province keyboard is shown first and key previews are turned off.
     */
    private void init(Context context) {
        drawingRect = new Rect();
        keyRect = new Rect();
        iconRect = new Rect();
        textRect = new Rect();

        paint = new Paint();
        // Center alignment makes the x passed to drawText the label's horizontal middle, and
        // onDraw passes textRect.centerX() as that x.
        paint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);

        // A key whose first code is in this list gets the gray selector; every other key gets the
        // white one.
        grayKeyCodes = Arrays.asList(Keyboard.KEYCODE_CANCEL,
                -5, //  backspace
                64578,
                646394);

        // Codes listed here are drawn at specialTextSize instead of the keyboard's normal size;
        // both also appear in grayKeyCodes.
        smallTextKeyCodes = Arrays.asList(64578,
                646394);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        letterTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, dm);
        specialTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, dm);
        provinceTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, dm);
        // The insets shrink each key's background so neighbouring keys show gaps. At density 2,
        // keyInsetX is 6px, so a key 100px wide gets an 88px background.
        keyInsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
        keyInsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, dm);
        // The icon insets are measured from keyRect, the already inset background, not from the
        // raw key bounds.
        iconInsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, dm);
        iconInsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);

        //设置键盘下方底部留白
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        // Only bottom padding is set; the other sides are zero.
        this.setPadding(0, 0, 0, padding);

        provinceKeyboard = new CarNumKeyboard(context, R.xml.keyboard_car_num_provinces);
        letterKeyboard = new CarNumKeyboard(context, R.xml.keyboard_car_num_letters);

        setKeyboard(provinceKeyboard);
        setPreviewEnabled(false);
    }

    /**
     * 设置数字按键是否可用
     */
    public void setNumberKeysEnabled(boolean numberKeysEnabled) {
        // The flag must be stored first, because setNumKeyEnabledForKeyboard reads the field
        // instead of taking the value as a parameter.
        this.numberKeysEnabled = numberKeysEnabled;
        setNumKeyEnabledForKeyboard(letterKeyboard);
    }

    /**
     * 是否可以输入数字
     */
    public boolean isNumberKeysEnabled() {
        return numberKeysEnabled;
    }

    private void setNumKeyEnabledForKeyboard(CarNumKeyboard keyboard) {
        List<Keyboard.Key> keys = keyboard.getKeys();
        // A keyboard with no keys leaves every flag as it was and skips the redraw.
        if (keys == null || keys.isEmpty()) {
            return;
        }
        for (Keyboard.Key key : keys) {
            int keyCode = key.codes[0];
            // Only the first code is checked. 0x30 to 0x39 are the ASCII digits, so for '5' (0x35)
            // the key is disabled when numberKeysEnabled is false. Keys that are not CarNumKey
            // instances have no disabled flag and are skipped.
            if (keyCode > 0x2F && keyCode < 0x3A && key instanceof CarNumKey) { // keyCode是字符0~9
                ((CarNumKey) key).disabled = !numberKeysEnabled;
            }
        }
        // The redraw makes onDraw recolour digit labels from the updated disabled flags.
        invalidate();
    }

    /**
     * 展示字母键盘
     */
    public void showLetterKeyboard() {
        Keyboard currKeyboard = getKeyboard();
        // If the requested keyboard is already shown, setKeyboard is not called again.
        if (currKeyboard == letterKeyboard) {
            return;
        }
        setKeyboard(letterKeyboard);
    }

    /**
     * 展示省份键盘
     */
    public void showProvinceKeyboard() {
        Keyboard currKeyboard = getKeyboard();
        if (currKeyboard == provinceKeyboard) {
            return;
        }
        setKeyboard(provinceKeyboard);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super draws the standard keys first; everything below paints over them, starting with a
        // background rect the size of the view.
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        Context context = getContext();

        // 绘制整个键盘的背景
        getDrawingRect(drawingRect);
        paint.setColor(ContextCompat.getColor(context, R.color.won_keyboard_bg_color));
        canvas.drawRect(drawingRect, paint);

        // 绘制键盘上的所有按键
        List<Keyboard.Key> keyList = keyboard.getKeys();
        if (keyList == null || keyList.isEmpty()) {
            return;
        }

        Resources resources = context.getResources();
        for (Keyboard.Key key : keyList) {
            // 绘制Key的背景
            Drawable dr;
            // A drawable is looked up for every key on every draw, and the choice depends only on
            // the key's first code.
            if (grayKeyCodes.contains(key.codes[0])) {
                dr = ResourcesCompat.getDrawable(resources, R.drawable.won_selector_btn_gray, null);
            } else {
                dr = ResourcesCompat.getDrawable(resources, R.drawable.won_selector_btn_white, null);
            }
            if (dr != null) {
                int[] drawableState = key.getCurrentDrawableState();
                // Keys whose first code is 0 skip setState, so their current key state is not
                // applied to the background.
                if (key.codes[0] != 0) {
                    dr.setState(drawableState);
                }
                // For a key at x 0, y 0, 100 by 80px at density 2, the insets of 6px and 12px give
                // a background from (6, 12) to (94, 68).
                keyRect.set(key.x + keyInsetX, key.y + keyInsetY, key.x + key.width - keyInsetX,
                        key.y + key.height - keyInsetY);
                dr.setBounds(keyRect);
                dr.draw(canvas);
            }

            // 绘制Key的文字
            if (key.label != null) {
                if (smallTextKeyCodes.contains(key.codes[0])) {   //其他标题字体较小
                    paint.setTextSize(specialTextSize);
                } else {
                    // The active keyboard is compared by reference, so only the provinceKeyboard
                    // instance gets the province size.
                    if (getKeyboard() == provinceKeyboard) { //省份文字比字母小一些
                        paint.setTextSize(provinceTextSize);
                    } else {
                        paint.setTextSize(letterTextSize);
                    }
                }
                int textColor = ContextCompat.getColor(context,
                        R.color.won_keyboard_cell_text_color);
                // A disabled CarNumKey keeps its background, but its label is drawn in the
                // disabled text colour.
                if (key instanceof CarNumKey) {
                    if (((CarNumKey) key).disabled) {
                        textColor = ContextCompat.getColor(context,
                                R.color.won_keyboard_cell_text_disable_color);
                    }
                }
                paint.setColor(textColor);
                textRect.set(key.x, key.y, key.x + key.width, key.y + key.height);
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                // This centres the glyphs vertically. Font metrics top is negative and bottom
                // positive, so a key spanning y 0 to 100 with top -40 and bottom 10 gets baseline
                // (0 + 100 + 40 - 10) / 2 = 65.
                int baseline = (textRect.top + textRect.bottom - fontMetrics.top - fontMetrics.bottom) / 2;
                canvas.drawText(key.label.toString(), textRect.centerX(), baseline, paint);
            }

            // 绘制按键的图标
            if (key.icon != null) {
                // The icon bounds are keyRect shrunk further by the icon insets on every side.
                iconRect.set(keyRect.left + iconInsetX, keyRect.top + iconInsetY, keyRect.right
                        - iconInsetX, keyRect.bottom - iconInsetY);
                key.icon.setBounds(iconRect);
                key.icon.draw(canvas);
            }
        }
    }
}
