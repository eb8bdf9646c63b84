/*
 * A TextView that draws a stroke under each laid-out line, then lets normal text drawing run on
 * top. Each constructor applies the paint setup. onDraw measures each line's first and last
 * character through the Layout, so the stroke spans the glyphs, widened by a padding on both
 * sides.
 */
package com.branelin.usagetracking.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class UnderlineTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaint()
    }

    private val paint: Paint = Paint()
    /**
     * Both stroke values are computed on first use through toDP and become -1 when it returns
     * null.
     */
    private val mStrokeWidth: Float by lazy { DEFAULT_VALUE.toDP(context)?.toFloat()?: -1f }
    private val mStrokePadding by lazy { DEFAULT_VALUE.toDP(context)?.toFloat() ?: -1f }

    private val lineBounds: Rect = Rect()

    private fun initPaint() {
        paint.color = -5399
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = mStrokeWidth
    }

    // Draws a line under each text line, from its first to its last character.
    override fun onDraw(canvas: Canvas) {
        val lineCount = this.lineCount
        val layout = this.layout

        repeat (lineCount) {
            // getLineBounds fills lineBounds and returns the line's baseline, which is where the
            // stroke is drawn.
            val bottom = getLineBounds(it, lineBounds)
            val lineStart = layout.getLineStart(it)
            val lineEnd = layout.getLineEnd(it)
            val left = layout.getPrimaryHorizontal(lineStart)
            // The first character's width is reused for the last one, so right lies one such width
            // past the last character's start.
            val charWidth = layout.getPrimaryHorizontal(lineStart + 1) - left
            val right = layout.getPrimaryHorizontal(lineEnd - 1) + charWidth

            canvas.drawLine(
                left - mStrokePadding,
                bottom.toFloat(),
                right + mStrokePadding,
                bottom.toFloat(),
                paint
            )
        }

        // Drawing the strokes before the superclass call leaves the text painted over them.
        super.onDraw(canvas)
    }

    companion object {
        private const val DEFAULT_VALUE  = 0
    }
}
