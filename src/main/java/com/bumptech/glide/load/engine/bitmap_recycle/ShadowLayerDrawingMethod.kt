package com.bumptech.glide.load.engine.bitmap_recycle

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import app.drawing.PathDrawingMethod

/** ShadowLayout's shadow-layer drawing method: the paint draws its own offset shadow under the outline grown by the spread. */
class ShadowLayerDrawingMethod : PathDrawingMethod {
    private val out = Path()
    private val matrix = Matrix()

    override fun attach(view: View) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun setupPaint(paint: Paint, dx: Float, dy: Float, blurRadius: Float, color: Int) {
        paint.color = color
        paint.setShadowLayer(blurRadius, dx, dy, color)
    }

    override fun buildShadowPath(path: Path, dx: Float, dy: Float, spread: Float): Path {
        val bounds = RectF()
        path.computeBounds(bounds, true)
        matrix.reset()
        if (bounds.width() > 0f && bounds.height() > 0f) {
            matrix.setScale((bounds.width() + 2 * spread) / bounds.width(), (bounds.height() + 2 * spread) / bounds.height(),
                bounds.centerX(), bounds.centerY())
        }
        path.transform(matrix, out)
        return out
    }

    override fun buildPath(path: Path, offsetX: Float, offsetY: Float, scale: Float): Path =
        buildShadowPath(path, offsetX, offsetY, scale)
}
