package library;

import android.animation.Animator;
import android.view.View;

/**
 * Supplies the animators played on a view.
 */
public interface ViewAnimatorFactory {

    /**
     * 提供用于为提供的视图设置动画的一系列动画.
     * Provide a series of animations to be used for animating the provided view.
     *
     * @param view The {@link View} which will be animated.
     * @return An array of animations.
     */
    Animator[] createAnimators(View view);
}
