/*
 * Shows a square tap-to-focus indicator made of two stacked image layers that one animator set
 * animates together. The view's size comes from a dimension resource, and both layers fill it. The
 * layers start fully transparent, so nothing shows until showAt runs. Each call to showAt moves
 * the view and restarts the animation from its beginning.
 */
package com.telrirex.vas.lib.camerax.v2

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.telrirex.vas.lib.R

class FeedbackCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val innerView: ImageView = ImageView(context, attrs, defStyleAttr).apply {
        setImageResource(R.drawable.focus_inner)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        alpha = 0f
    }
    private val outerView: ImageView = ImageView(context, attrs, defStyleAttr).apply {
        setImageResource(R.drawable.focus_outer)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        alpha = 0f
    }
    /**
     * Kotlin initializes properties in declaration order, so both image views already exist when
     * loadAnimator binds them as targets.
     */
    private val focusAnimator: AnimatorSet = AnimatorSet().apply {
        playTogether(
            loadAnimator(R.animator.focus_outer, outerView),
            loadAnimator(R.animator.focus_inner, innerView)
        )
    }

    init {
        val res = context.resources
        val size = res.getDimensionPixelSize(R.dimen.focus_diameter)
        layoutParams = ViewGroup.LayoutParams(size, size)
        clipToPadding = false
        // Turning off clipping lets the layers draw beyond the view's bounds, for example if an
        // animator scales them above full size.
        clipChildren = false
        // The outer layer is added first so the inner layer draws on top of it.
        addView(outerView)
        addView(innerView)
    }

    private fun loadAnimator(id: Int, view: View): Animator {
        return AnimatorInflater.loadAnimator(context, id).apply {
            setTarget(view)
        }
    }

    // Moves the circle to the given position and restarts the focus animation
    fun showAt(x: Float, y: Float) {
        // Translation is added to the layout position and places the top-left corner. A caller
        // that wants the circle centred on a touch must first subtract half the diameter.
        translationX = x
        translationY = y
        // Cancelling before start makes a repeated tap restart the animation instead of continuing
        // the earlier run.
        focusAnimator.cancel()
        focusAnimator.start()
    }
}
