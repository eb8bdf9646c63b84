package com.google.android.gms.measurement.internal

import android.graphics.BlurMaskFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import app.drawing.PathDrawingMethod

/** ShadowLayout's blur drawing method: the outline moved by the offset, grown by the spread, blurred by a mask filter. */
class BlurDrawingMethod : PathDrawingMethod {
    private val out = Path()
    private val matrix = Matrix()

    override fun attach(view: View) {
        // Mask filters are not drawn by hardware layers
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun setupPaint(paint: Paint, dx: Float, dy: Float, blurRadius: Float, color: Int) {
        paint.color = color
        paint.maskFilter = if (blurRadius > 0f) BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL) else null
    }

    override fun buildShadowPath(path: Path, dx: Float, dy: Float, spread: Float): Path {
        val bounds = android.graphics.RectF()
        path.computeBounds(bounds, true)
        matrix.reset()
        if (bounds.width() > 0f && bounds.height() > 0f) {
            matrix.setScale((bounds.width() + 2 * spread) / bounds.width(), (bounds.height() + 2 * spread) / bounds.height(),
                bounds.centerX(), bounds.centerY())
        }
        matrix.postTranslate(dx, dy)
        path.transform(matrix, out)
        return out
    }

    override fun buildPath(path: Path, offsetX: Float, offsetY: Float, scale: Float): Path =
        buildShadowPath(path, offsetX, offsetY, scale)
}
