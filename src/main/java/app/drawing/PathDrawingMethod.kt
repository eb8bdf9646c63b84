package app.drawing

import android.graphics.Paint
import android.graphics.Path
import android.view.View

/** How ShadowLayout and CanvasPathDrawer turn an outline into a painted shadow. */
interface PathDrawingMethod {
    fun attach(view: View)
    fun setupPaint(paint: Paint, dx: Float, dy: Float, blurRadius: Float, color: Int)
    fun buildShadowPath(path: Path, dx: Float, dy: Float, spread: Float): Path
    fun buildPath(path: Path, offsetX: Float, offsetY: Float, scale: Float): Path
}
