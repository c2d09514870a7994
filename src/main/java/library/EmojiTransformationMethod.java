/*
 * Chains a wrapped transformation with a second text pass and forwards focus changes to the
 * wrapped method unchanged. A null wrapped method is allowed: the input text then goes to the
 * second pass as is.
 */
package library;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Wraps another transformation method and runs its result through emoji processing.
 */
class EmojiTransformationMethod implements TransformationMethod {

    private final TransformationMethod wrapped;

    EmojiTransformationMethod(TransformationMethod wrapped) {
        this.wrapped = wrapped;
    }

    public TransformationMethod getWrapped() {
        return wrapped;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        // In a layout editor preview the raw text is returned, skipping both the wrapped method
        // and the second pass.
        if (view.isInEditMode()) {
            return charSequence;
        }

        CharSequence result = charSequence;
        if (wrapped != null) {
            result = wrapped.getTransformation(charSequence, view);
        }
        // A null result skips the second pass and is returned as null.
        if (result != null && androidx.emoji2.text.e.b().d() == 1) {
            result = androidx.emoji2.text.e.b().o(result);
        }
        return result;
    }

    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean focused, int direction,
            Rect previouslyFocusedRect) {
        if (wrapped != null) {
            wrapped.onFocusChanged(view, charSequence, focused, direction, previouslyFocusedRect);
        }
    }

}
