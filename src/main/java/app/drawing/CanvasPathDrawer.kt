/*
 * Draws a path on a canvas after the pluggable drawingMethod rebuilds it from the offset and scale
 * fields, which callers set directly. Stroke width and default size are converted from dp to
 * pixels once, at construction.
 */
package app.drawing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.DisplayMetrics
import android.util.TypedValue

class CanvasPathDrawer(context: Context) {

    @JvmField
    var scale: Float = 0f

    @JvmField
    var offsetX: Float = 0f
    @JvmField
    var offsetY: Float = 0f

    lateinit var drawingMethod: PathDrawingMethod

    @JvmField
    val displayMetrics: DisplayMetrics = context.resources.displayMetrics
    /**
     * Resolved from the display density, so at density 3 the 2 dp width becomes 6 px.
     */
    @JvmField
    var strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics)
    @JvmField
    val defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, displayMetrics)
    @JvmField
    var currentSize = defaultSize
    /** Blur radii the edit-mode preview samples. */
    @JvmField
    var sampleBlurRadius = defaultSize
    @JvmField
    var altSampleBlurRadius = defaultSize / 2
    @JvmField
    val color = 0x4F000000

    fun draw(canvas: Canvas, path: Path, paint: Paint) {
        // drawingMethod is lateinit, so it must be assigned before the first draw.
        canvas.drawPath(drawingMethod.buildPath(path, offsetX, offsetY, scale), paint)
    }
}
