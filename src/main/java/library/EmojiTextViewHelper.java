/*
 * Keeps a TextView's input filters and transformation method in step with an emoji-enabled flag.
 * The outer class picks one of two strategies when it is built and forwards every call to it.
 * EnabledTransformer adds or removes an EmojiInputFilter and wraps or unwraps the transformation
 * method in an EmojiTransformationMethod. UnsupportedEmojiHelper calls androidx.emoji2.text.e.h()
 * on each call and, when that returns false, hands inputs back unchanged and only records the
 * flag. Setting the flag rewrites the TextView's transformation first and its filters second.
 */
package library;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

/**
 * Helper for text views that adds support of {@link InputFilter} and {@link TransformationMethod}.
 */
public final class EmojiTextViewHelper {

    /**
     * Chosen once in the constructor and never replaced afterwards.
     */
    private final EmojiHelperBase helper;

    public EmojiTextViewHelper(final TextView textView, final boolean expectInitializedEmojiCompat) {
        CameraUtils.checkNotNull(textView, "textView cannot be null");
        // When the caller does not expect an initialized emoji setup, every call is gated by the
        // runtime check in UnsupportedEmojiHelper; otherwise the enabled strategy is used
        // directly.
        if (!expectInitializedEmojiCompat) {
            helper = new UnsupportedEmojiHelper(textView);
        } else {
            helper = new EnabledTransformer(textView);
        }
    }

    /**
     * Returns the filters with the emoji filter added or removed, depending on
     * whether the helper is enabled.
     *
     * @param filter the current filters; may be returned unchanged
     *
     * @return the resulting filters
     */
    public InputFilter[] filterInputs(final InputFilter[] filter) {
        return helper.filterInputs(filter);
    }

    /**
     * @return {@code true} if the helper is enabled
     *
     * @see #setEnabled(boolean)
     */
    public boolean isEnabled() {
        return helper.isEnabled();
    }

    /**
     * Wraps the method when enabled and unwraps it when disabled.
     *
     * @param method TransformationMethod set to the TextView
     * @return the resulting TransformationMethod
     */
    public TransformationMethod transformMethod(final TransformationMethod method) {
        return helper.transformMethod(method);
    }

    /**
     * Reapplies the TransformationMethod of the TextView.
     *
     * @param enabled {@code true} to reapply, {@code false} to do nothing
     */
    public void updateTransformation(final boolean enabled) {
        helper.updateTransformation(enabled);
    }

    /**
     * Enables or disables the emoji filter and the wrapped TransformationMethod.
     *
     * @see InputFilter
     * @see TransformationMethod
     *
     * @param enabled set to {@code true} to enable, {@code false} to disable
     */
    public void setEnabled(final boolean enabled) {
        helper.setEnabled(enabled);
    }

    /**
     * Every method here throws a NullPointerException through throw null; each of the two
     * subclasses overrides all five methods, so these bodies are never reached through them.
     */
    static class EmojiHelperBase {
        InputFilter[] filterInputs(final InputFilter[] filters) {
            throw null;
        }

        public boolean isEnabled() {
            throw null;
        }

        void updateTransformation(final boolean enabled) {
            throw null;
        }

        void setEnabled(final boolean enabled) {
            throw null;
        }

        TransformationMethod transformMethod(final TransformationMethod method) {
            throw null;
        }
    }

    private static class UnsupportedEmojiHelper extends EmojiHelperBase {
        /**
         * Holds the real logic; this class only decides on each call whether to pass the call on
         * to it.
         */
        private final EnabledTransformer enabledHelper;

        UnsupportedEmojiHelper(
                final TextView textView) {
            this.enabledHelper = new EnabledTransformer(textView);
        }

        private boolean isEmojiUnsupported() {
            // Evaluated again on every call, so a result that changes later takes effect without
            // rebuilding the helper.
            return !androidx.emoji2.text.e.h();
        }

        @Override
        InputFilter[] filterInputs(final InputFilter[] filters) {
            if (isEmojiUnsupported()) {
                return filters;
            }
            return this.enabledHelper.filterInputs(filters);
        }

        @Override
        public boolean isEnabled() {
            return this.enabledHelper.isEnabled();
        }

        @Override
        void updateTransformation(final boolean enabled) {
            if (isEmojiUnsupported()) {
                return;
            }
            this.enabledHelper.updateTransformation(enabled);
        }

        @Override
        void setEnabled(final boolean enabled) {
            if (isEmojiUnsupported()) {
                // While the check fails, only the flag is stored and the TextView is left
                // untouched, so the chosen value is already in place for later calls once the
                // check passes.
                this.enabledHelper.setEnabledRaw(enabled);
            } else {
                this.enabledHelper.setEnabled(enabled);
            }
        }

        @Override
        TransformationMethod transformMethod(final TransformationMethod method) {
            if (isEmojiUnsupported()) {
                return method;
            }

            return this.enabledHelper.transformMethod(method);
        }
    }

    private static class EnabledTransformer extends EmojiHelperBase {

        private final TextView textView;
        /**
         * The one filter instance this helper adds; addEmojiFilter looks for it by identity.
         */
        private final EmojiInputFilter emojiFilter;
        private boolean enabled;

        EnabledTransformer(
                final TextView textView) {
            this.textView = textView;
            // Starts enabled, but nothing is applied to the TextView until setEnabled or
            // updateTransformation runs.
            this.enabled = true;
            this.emojiFilter = new EmojiInputFilter(textView);
        }

        private InputFilter[] addEmojiFilter(final InputFilter[] filters) {
            // Adding is idempotent: if this exact instance is already present, the array comes
            // back as it is; otherwise a copy one slot longer gets the filter at the end, for
            // example [A, B] becomes [A, B, emojiFilter].
            int numberOfEmojiFilters = filters.length;
            for (int i = 0; i < numberOfEmojiFilters; i++) {
                if (filters[i] == this.emojiFilter) {
                    return filters;
                }
            }

            final InputFilter[] newArray = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newArray, 0, numberOfEmojiFilters);
            newArray[numberOfEmojiFilters] = this.emojiFilter;
            return newArray;
        }

        private SparseArray<InputFilter> collectEmojiFilters(final InputFilter[] filters) {
            // Keys are the array positions of the emoji filters, and removeEmojiFilters uses them
            // as a set.
            final SparseArray<InputFilter> indices = new SparseArray<>(1);
            for (int i = 0; i < filters.length; i++) {
                final InputFilter filter = filters[i];
                // Matching is by type rather than by identity, so removal also drops
                // EmojiInputFilter instances that this helper did not add.
                if (filter instanceof EmojiInputFilter) {
                    indices.put(i, filter);
                }
            }
            return indices;
        }

        private InputFilter[] removeEmojiFilters(final InputFilter[] filters) {
            final SparseArray<InputFilter> indices = collectEmojiFilters(filters);

            if (indices.size() == 0) {
                return filters;
            }

            final int numberOfFilters = filters.length;
            // Example: [A, E1, B, E2] with emoji filters at positions 1 and 3 gives the length-2
            // array [A, B], keeping the original order.
            final InputFilter[] newFilters = new InputFilter[filters.length - indices.size()];
            int newFilterIndex = 0;
            for (int i = 0; i < numberOfFilters; i++) {
                if (indices.indexOfKey(i) >= 0) {
                    // this is an EmojiInputFilter, remove it
                    continue;
                }
                newFilters[newFilterIndex] = filters[i];
                newFilterIndex++;
            }

            return newFilters;
        }

        private TransformationMethod unwrapTransformation(final TransformationMethod method) {
            if (method instanceof EmojiTransformationMethod) {
                return ((EmojiTransformationMethod) method).getWrapped();
            }
            return method;
        }

        private void applyFilters() {
            final InputFilter[] originalFilters = this.textView.getFilters();
            // Going through filterInputs lets the current flag decide whether the filter is added
            // or removed.
            final InputFilter[] newFilter = filterInputs(originalFilters);
            this.textView.setFilters(newFilter);
        }

        private TransformationMethod wrapTransformation(final TransformationMethod method) {
            // Method objects that are already wrapped pass through, which prevents nested
            // wrappers; PasswordTransformationMethod is also left unwrapped.
            if (method instanceof EmojiTransformationMethod) {
                return method;
            }
            if (method instanceof PasswordTransformationMethod) {
                return method;
            }

            return new EmojiTransformationMethod(method);
        }

        @Override
        InputFilter[] filterInputs(
                final InputFilter[] filters) {
            if (!this.enabled) {
                return removeEmojiFilters(filters);
            }
            return addEmojiFilter(filters);
        }

        @Override
        public boolean isEnabled() {
            return this.enabled;
        }

        @Override
        void updateTransformation(final boolean enabled) {
            // Passing false does nothing; this method never removes the transformation.
            if (enabled) {
                applyTransformation();
            }
        }

        @Override
        void setEnabled(final boolean enabled) {
            this.enabled = enabled;
            // Both steps read the flag that was just set: the transformation is reapplied first,
            // then the filters.
            applyTransformation();
            applyFilters();
        }

        @Override
        TransformationMethod transformMethod(
                final TransformationMethod method) {
            if (this.enabled) {
                return wrapTransformation(method);
            }
            return unwrapTransformation(method);
        }

        /**
         * Used by UnsupportedEmojiHelper to store the flag without touching the TextView.
         */
        void setEnabledRaw(final boolean enabled) {
            this.enabled = enabled;
        }

        void applyTransformation() {
            // Reads whatever method is set right now, so wrapping or unwrapping applies to the
            // TextView's current method.
            final TransformationMethod transformationMethod = this.textView.getTransformationMethod();
            final TransformationMethod result = this.transformMethod(transformationMethod);
            this.textView.setTransformationMethod(result);
        }
    }
}
