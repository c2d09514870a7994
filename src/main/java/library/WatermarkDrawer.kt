/*
 * Copies a bitmap into a new ARGB_8888 bitmap and stamps up to four text blocks over it, stacked
 * downward and right-aligned inside the right three quarters of the width. drawWrappedText splits
 * a block into fixed-size character chunks and returns the y where the next block begins. The
 * calls are nested, so txt1 is drawn first and its result becomes the start for txt2, and so on.
 */
package library

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.TextPaint
import android.graphics.Rect

object WatermarkDrawer {
    /**
     * Returns the y just below the last line drawn, so the next block can start there. Empty text
     * draws nothing and returns factor, where the next block then starts.
     */
    private fun drawWrappedText(
        text: String,
        textSize: Float,
        width: Int,
        y: Int,
        canvas: Canvas,
        factor: Int
    ): Int {
        if (text.length == 0) {
            return factor
        }
        var text2 = text
        val textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.LEFT
        val rect = Rect()
        textPaint.getTextBounds(text, 0, text.length, rect)
        val wv = rect.width()
        val hv = rect.height()
        textPaint.color = -0x10000
        val maxW = width * 3 / 4
        // Example: width 1080 gives maxW 810; 60 characters measuring 1620 px give 3 lines, 27 px
        // per character, 30 per line, and 20 per chunk after the gap.
        val lineCount = wv / maxW + 1
        val oneLineCount = maxW / (wv / text.length)
        val gaps =
            10
        // Each non-final line holds ten fewer characters than the average-width estimate allows.
        val visibleCount = oneLineCount - gaps
        var lastY = 0
        for (i in 0 until lineCount) {
            val startX = (width / 4).toFloat()
            var startY = hv * i
            // Padding y is added only while the incoming start is still zero, i.e. for the first
            // nonempty block.
            if (factor == 0) {
                startY += y
            }
            startY += factor
            // The last line takes every remaining character and sits 5 px lower.
            if (i == lineCount - 1) {
                text2 = text.substring(i * visibleCount, text.length)
                startY += 5
            } else {
                text2 = text.substring(i * visibleCount, (i + 1) * visibleCount)
            }
            canvas.drawText(
                text2,
                startX + (maxW - Layout.getDesiredWidth(text2, textPaint) - 30f),
                startY.toFloat(),
                textPaint
            )
            // The next start is this baseline plus the text height plus the same 10 px gap.
            lastY = startY + hv + gaps
        }
        return lastY
    }

    fun createWatermarkBitmap(
        bitmap: Bitmap,
        txt1: String,
        txt2: String,
        txt3: String,
        txt4: String,
        padding: Int
    ): Bitmap {
        val width = bitmap.width
        val newbm = Bitmap.createBitmap(width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newbm)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        val size: Float =
            RadiusConverter.dpToPx(12F).toFloat()
        val y = DimenUtils.toPx(padding)
        drawWrappedText(
            txt4, size, width, y, canvas, drawWrappedText(
                txt3, size,
                width, y, canvas, drawWrappedText(
                    txt2, size, width, y, canvas,
                    drawWrappedText(txt1, size, width, y, canvas, 0)
                )
            )
        )
        canvas.save()
        canvas.restore()
        return newbm
    }
}
