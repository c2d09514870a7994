package library;

import android.view.View;

/**
 * Propagation that captures the visibility and the on-screen center of the target view.
 */
public abstract class VisibilityPropagation extends TransitionPropagation {

    /**
     * Keys use the "android:" prefix, matching the key read from the captured values below.
     */
    private static final String PROPNAME_VISIBILITY = "android:visibilityPropagation:visibility";

    private static final String PROPNAME_VIEW_CENTER = "android:visibilityPropagation:center";

    private static final String[] VISIBILITY_PROPAGATION_VALUES = {
            PROPNAME_VISIBILITY,
            PROPNAME_VIEW_CENTER,
    };
    /**
     * Returns -1 when there are no values or no captured centre. A -1 may also be a real
     * off-screen coordinate. centerIndex 0 gives x and 1 gives y.
     */
    private static int getPropagatedCenter(androidx.transition.TransitionValues transitionValues, int centerIndex) {
        if (transitionValues == null) {
            return -1;
        }

        int[] pos = (int[]) transitionValues.values.get(PROPNAME_VIEW_CENTER);
        if (pos == null) {
            return -1;
        }

        return pos[centerIndex];
    }

    @Override
    public void captureValues(androidx.transition.TransitionValues transitionValues) {
        View view = transitionValues.view;
        // A visibility already captured under this key takes priority. The view's current
        // visibility is used only when none is stored.
        Integer visibility = (Integer) transitionValues.values.get("android:visibility:visibility");
        if (visibility == null) {
            visibility = view.getVisibility();
        }
        transitionValues.values.put(PROPNAME_VISIBILITY, visibility);

        // The centre is the screen position plus rounded translation plus half the size. For
        // example, left 100, translationX 10.4 and width 51 give 100 + 10 + 25 = 135.
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        pos[0] += Math.round(view.getTranslationX());
        pos[0] += view.getWidth() / 2;
        pos[1] += Math.round(view.getTranslationY());
        pos[1] += view.getHeight() / 2;
        transitionValues.values.put(PROPNAME_VIEW_CENTER, pos);
    }

    @Override
    public String[] getPropagationProperties() {
        // These key names identify the values this class puts in captureValues().
        return VISIBILITY_PROPAGATION_VALUES;
    }

    /**
     * Returns the View's propagated Visibility.
     *
     * @param transitionValues The TransitionValues object to query a propagated visibility
     * @return Returns one of {@link View#VISIBLE}, {@link View#INVISIBLE}, or
     * {@link View#GONE}, or {@link View#GONE} if there are no values stored.
     */
    public int getPropagatedVisibility(androidx.transition.TransitionValues transitionValues) {
        // A missing TransitionValues and a missing stored value both read as GONE.
        if (transitionValues == null) {
            return View.GONE;
        }
        Integer visibility = (Integer) transitionValues.values.get(PROPNAME_VISIBILITY);
        if (visibility == null) {
            return View.GONE;
        }
        return visibility;
    }

    /**
     * Returns the x coordinate for the horizontal center of the View after propagation.
     * This is the x coordinate of the View's left edge plus half its width.
     *
     * @param transitionValues The TransitionValues to query the center x coordinate.
     * @return The center x coordinate of the transitionValues after propagation.
     */
    public int getPropagatedX(androidx.transition.TransitionValues transitionValues) {
        return getPropagatedCenter(transitionValues, 0);
    }

    /**
     * Returns the y coordinate for the vertical center of the View after propagation.
     * This is the y coordinate of the View's top edge plus half its height.
     *
     * @param transitionValues The TransitionValues to query the center y coordinate.
     * @return The center y coordinate of the transitionValues after propagation.
     */
    public int getPropagatedY(androidx.transition.TransitionValues transitionValues) {
        return getPropagatedCenter(transitionValues, 1);
    }
}
