/*
 * Draws a slide-to-unlock control: a drawable thumb the user drags sideways, a rounded accent bar
 * from the left edge to the thumb, and a label at a fixed spot right of the thumb's resting place.
 * onTouchEvent writes imageX, and onDraw reads it to place the bar and thumb. On release an
 * ObjectAnimator moves imageX through setImageX to the left edge or the right end, and inputLocked
 * blocks touches until that animation ends.
 */
package com.telrirex.vas.lib.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import library.RadiusConverter

class CustomSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 滑动锁回调
     */
    interface SlideLockListener

    private val cornerRadius = 20f  // 圆角半径

    private val backgroundPaint = Paint().apply {
        color = Color.BLACK  // 背景颜色
        isAntiAlias = true   // 抗锯齿
    }

    private val drawRect = RectF()  // 使用RectF进行绘制

    private var slideDrawable: Drawable?   = null  // 需要绘制的图片
    private var imageX: Float = 0f   // 图片的x坐标
    private var isDragging = false  // 是否正在拖动图片
    private var dragOffsetX: Float = 0f  // 按下点与图片左边缘的距离
    private var imageRect: RectF = RectF()

    private val accentPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.c_ff55a0)
        isAntiAlias = true
    }
    private var slideText:String = ""  // 滑动锁右侧文字
    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = RadiusConverter.dpToPx(18f).toFloat()
        textAlign = Paint.Align.CENTER
    }
    private var textMargin: Int = 0  // 文本和图片的距离
    /**
     * True from the start to the end of the release animation; while set, onTouchEvent consumes
     * every event without acting on it.
     */
    private var inputLocked = false  // 输入锁定状态

    private val edgePadding = 5f  // 你期望的边缘间距

    init {
        // 设置SlideView的滑动图
        slideDrawable = ContextCompat.getDrawable(context, R.drawable.new_slide_logo)
        slideText =""
        textPaint.color = Color.WHITE
        textPaint.textSize = RadiusConverter.dpToPx(18f).toFloat() // 字号
        textPaint.textAlign = Paint.Align.CENTER
        // The label's left edge sits this far right of the drawable's width, measured from the
        // view's left edge.
        textMargin = RadiusConverter.dpToPx(20f)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 计算矩形的目标位置
        val finalX = imageX + slideDrawable!!.intrinsicWidth - edgePadding
        imageRect.set(edgePadding, edgePadding, finalX, height - edgePadding)  // 图片的实际位置

        // 绘制随图片移动的矩形背景
        canvas.drawRoundRect(imageRect,cornerRadius,cornerRadius,accentPaint) // 背景色
        Log.d("distance","imageX=="+imageX)
        // 绘制slideDrawable
        slideDrawable?.apply {
            // 设置 Drawable 的绘制区域
            setBounds(imageX.toInt(), 0, (imageX + intrinsicWidth).toInt(), height)
            draw(canvas)
        }
        val fontHeight = textPaint.descent() - textPaint.ascent()
        // Offset from the vertical center to a baseline that centers the glyph box; ascent -20 and
        // descent 5 give fontHeight 25 and a baseline 7.5px below center.
        val textBaseY = fontHeight / 2 - textPaint.descent()
        val textWidth = textPaint.measureText(slideText)
        // With CENTER alignment the x is the label's midpoint, so adding textWidth / 2 puts its
        // left edge at textMargin plus the drawable width; this does not depend on imageX, so the
        // label stays put while the thumb moves.
        canvas.drawText(slideText, 0 + textMargin+ slideDrawable!!.intrinsicWidth  + textWidth / 2, height / 2f + textBaseY, textPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (inputLocked) return true // 输入被锁定，忽略所有触摸事件
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 检测触摸是否在图片区域
                isDragging = isTouchOnImage(event.x, event.y)
                if (isDragging) {
                    dragOffsetX = event.x - imageX
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // 如果触摸到图片，更新图片位置
                if (isDragging) {
                    // The image keeps the offset between the finger and its left edge that was
                    // recorded on the down event, for the whole drag.
                    imageX = event.x - dragOffsetX  // 更新图片X坐标
                    invalidate()  // 重新绘制视图
                }
            }

            MotionEvent.ACTION_UP -> {
                isDragging = false
                // 使用属性动画将图片平滑移动到右侧或左侧
                val targetX =if (imageX > width - slideDrawable!!.intrinsicWidth) width.toFloat() - slideDrawable!!.intrinsicWidth else 0f
                if (targetX.compareTo(0f) > 0){
                    // 完成滑动
                }
                // 使用 PropertyValuesHolder 对 imageX 进行动画
                val animator = ObjectAnimator.ofPropertyValuesHolder(
                    this,
                    PropertyValuesHolder.ofFloat("imageX", imageX, targetX)
                ).apply {
                    duration = 300  // 动画时长
                    interpolator = DecelerateInterpolator()  // 减速插值器
                    // The "imageX" property already makes ObjectAnimator call setImageX each
                    // frame; this listener writes the same animated value again and redraws.
                    addUpdateListener { animation ->
                        // 从属性动画获取当前的x值，并更新
                        imageX = animation.getAnimatedValue("imageX") as Float
                        invalidate()  // 强制重绘
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // 动画结束后解锁
                            inputLocked = false
                        }
                        override fun onAnimationStart(animation: Animator) {
                            // 动画开始前锁定
                            inputLocked = true
                        }
                    })
                }
                animator.start() // 启动动画

            }
        }
        // Every event is reported as consumed, so the view keeps getting the rest of the gesture
        // after ACTION_DOWN.
        return true  // 确保事件连续传递
    }

    // 设置滑动图
    fun setSlideImage(resId: Int) {
        // Seen only on the next redraw, because no invalidate is requested here.
        slideDrawable = ContextCompat.getDrawable(context, resId)
    }
    // 设置滑动文字
    fun setSlideText( text : String) {
        slideText = text
    }

    /**
     * ObjectAnimator finds this setter through the "imageX" property name during the release
     * animation.
     */
    fun setImageX(x: Float) {
        imageX = x
        invalidate()
    }

    // 检测触摸是否在图片区域 重点是这里;
    private fun isTouchOnImage(x: Float, y: Float): Boolean {
        // 使用 Drawable 的宽高来判断触摸区域
        val left = imageX
        // The hit area spans the full view height and the drawable's intrinsic width from imageX,
        // with inclusive edges.
        val right = imageX + slideDrawable!!.intrinsicWidth
        val top = 0f
        val bottom = height.toFloat()

        // 检测触摸点是否在 Drawable 的区域内
        return x >= left && x <= right && y >= top && y <= bottom
    }
    fun setSlideLockListener(listener: SlideLockListener?) {
    }
    fun setMSlideLockListener(listener: SlideLockListener?) {
    }
    fun getMSlideLockListener(): SlideLockListener? {

        return null
    }

}
