package com.telrirex.core.utils;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that applies a given typeface object rather than a font family name.
 */
@SuppressLint("ParcelCreator")
class SpanUtils$CustomTypefaceSpan extends TypefaceSpan {
    private Typeface typeface;

    protected SpanUtils$CustomTypefaceSpan() {
        // The family name is null because the typeface comes from the field.
        super((String)null);
    }

    private void applyTypeface(Paint paint, Typeface tf) {
        if (tf == null) {
            return;
        }
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Style bits the old typeface had but the new one lacks are faked: bit 1 bold, bit 2
        // italic.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & 1) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & 2) != 0) {
            // Italic is faked by skewing the text left by a quarter.
            paint.setTextSkewX(-0.25F);
        }

        paint.getShader();

        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Drawing and measuring use the same logic, so measured width matches the drawn text.
        this.applyTypeface(ds, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        this.applyTypeface(paint, this.typeface);
    }
}
