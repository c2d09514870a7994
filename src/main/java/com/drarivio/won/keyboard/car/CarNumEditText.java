/*
 * An edit text for licence-plate input that carries two extra pieces of state for its owners: a
 * keyboard input listener, which CarNumView wires to refresh its character boxes, and a character
 * cap that defaults to seven and that callers may read or replace.
 */
package com.drarivio.won.keyboard.car;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import library.KeyboardInputListener;

/**
 * 车牌号码输入
 */
public class CarNumEditText extends AppCompatEditText {
    /**
     * The listener is public and also settable; CarNumView assigns it through setKeyboardListener
     * with a method that takes the current text.
     */
    public KeyboardInputListener keyboardListener;
    private int maxCnt = 7;  //车牌号默认只允许输入7位

    public CarNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxCnt() {
        return maxCnt;
    }

    public void setKeyboardListener(KeyboardInputListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void setMaxCnt(int maxCnt) {
        this.maxCnt = maxCnt;
    }


}
