/*
 * Draws drop shadows under views in a FrameLayout. For each visible child, and for each view
 * listed by id in the styled attributes, it builds a path that follows the view's bounds and
 * corner shape. The current PathDrawingMethod turns that path into a shadow path, which is painted
 * with one shared Paint before the children draw on top. The constructors read offset, blur,
 * spread, color, corner radii and view ids into fields, and setShadow, setShadowRadius and
 * setDrawingMethod change them later. The drawing method configures the Paint, so the paint is set
 * up again each time the method or the shadow values change.
 */
package telratix.util.ktx.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.view.children
import com.branelin.usagetracking.R
import com.bumptech.glide.load.engine.bitmap_recycle.ShadowLayerDrawingMethod
import com.google.android.gms.measurement.internal.BlurDrawingMethod
import app.drawing.CanvasPathDrawer
import app.drawing.PathDrawingMethod

/**
 * Shadows are painted in dispatchDraw before super.dispatchDraw runs, so each shadow lies under
 * the view it belongs to.
 */
class ShadowLayout : FrameLayout {

    constructor(context: Context) : super(context) { initShadow(context, null, 0) }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initShadow(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initShadow(context, attrs, defStyleAttr)
    }

    /**
     * Shadow offset, blur, spread and color handed to the drawing method; everything except the
     * color is in pixels, and initShadow sets the blur to 10dp unless an attribute gives another
     * value.
     */
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowBlurRadius = 0f
    private var shadowSpread = 0f
    private var shadowColor = Color.BLACK

    /**
     * Both branches of initShadow create this paint, so it exists before any draw or setter uses
     * it.
     */
    private lateinit var shadowPaint: Paint
    /**
     * The ancestor reached while dispatchDraw looks up a listed view by id.
     */
    private lateinit var currentViewParent: ViewGroup
    /**
     * Eight values in the layout Path.addRoundRect expects: an x and a y radius per corner, in the
     * order top-left, top-right, bottom-right, bottom-left. Used for views with no background or
     * an unsupported one.
     */
    private val cornerRadii = FloatArray(8)
    /**
     * Ids of views to shadow, each mapped to its resolved View. Null means not found yet; a lookup
     * that succeeds is cached here on the first draw.
     */
    private val viewsById = HashMap<Int, View?>()
    /**
     * Starts as the shared companion instance; initShadow calls attach on it for this layout.
     */
    private var drawingMethod: PathDrawingMethod = fallbackDrawingMethod
    /**
     * Scratch arrays for getLocationOnScreen, reused on every draw so that no arrays are
     * allocated.
     */
    private val ownScreenLocation = IntArray(2)
    private val parentScreenLocation = IntArray(2)
    /**
     * One path reused for every shadow; drawShadow resets it before each use.
     */
    private val shadowPath = android.graphics.Path()

    /**
     * Called from every constructor. With attributes, each value is read by styleable index with a
     * fallback. Without attributes, only the blur radius is set to 10dp and the other fields keep
     * their defaults.
     */
    private fun initShadow(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Layouts skip drawing by default; enable it so the shadows get drawn
        setWillNotDraw(false)

        drawingMethod.attach(this)

        // 10dp converted to pixels, for example 30 px at density 3; used as the default blur
        // radius.
        val defaultDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)

        if(attrs != null) {
            // The TypedArray must be recycled, and the finally block does this even when a read
            // throws.
            val typed = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, defStyle, 0)
            try {

                shadowDx = typed.getDimension(R.styleable.ShadowLayout_shadowDx, 0f)
                shadowDy = typed.getDimension(R.styleable.ShadowLayout_shadowDy, 0f)
                shadowBlurRadius = typed.getDimension(R.styleable.ShadowLayout_shadowBlur, defaultDp)
                shadowSpread = typed.getDimension(R.styleable.ShadowLayout_shadowSpread, 0f)
                shadowColor = typed.getColor(R.styleable.ShadowLayout_shadowColor, Color.BLACK)

                // The paint is configured after the shadow values are read, so setupPaint receives
                // the styled values and not the defaults.
                shadowPaint = Paint().apply {
                    isAntiAlias = true
                    drawingMethod.setupPaint(this, shadowDx, shadowDy, shadowBlurRadius, shadowColor)
                }

                // shadowCornerRadius gives one radius for every corner, and each per-corner
                // attribute falls back to it. For example, a default of 8 with only
                // shadowTopLeftRadius set to 4 gives top-left 4 and the other three corners 8.
                val defaultRadius = typed.getDimension(R.styleable.ShadowLayout_shadowCornerRadius, 0f)
                setShadowRadius(
                        typed.getDimension(R.styleable.ShadowLayout_shadowTopLeftRadius, defaultRadius),
                        typed.getDimension(R.styleable.ShadowLayout_shadowTopRightRadius, defaultRadius),
                        typed.getDimension(R.styleable.ShadowLayout_shadowBottomLeftRadius, defaultRadius),
                        typed.getDimension(R.styleable.ShadowLayout_shadowBottomRightRadius, defaultRadius)
                )

                // An integer-array resource of view ids. Each id is added once as unresolved, and
                // the single id at index 3 is merged the same way, so duplicate ids become one
                // entry.
                val viewIds = typed.getResourceId(R.styleable.ShadowLayout_shadowForViews, 0)
                if(viewIds != 0) {
                    for (id in resources.getIntArray(viewIds)) {
                        if (!viewsById.containsKey(id))
                            viewsById[id] = null
                    }
                }
                val viewId = typed.getResourceId(R.styleable.ShadowLayout_shadowForView, 0)
                if(viewId != 0 && !viewsById.containsKey(viewId))
                    viewsById[viewId] = null

            } finally {
                typed.recycle()
            }
        } else {
            shadowBlurRadius = defaultDp
            shadowPaint = Paint().apply {
                isAntiAlias = true
                drawingMethod.setupPaint(this, shadowDx, shadowDy, shadowBlurRadius, shadowColor)
            }
        }
    }

    /**
     * The order matters: first the shadows of listed views, then those of own children, then the
     * children themselves, so every shadow sits underneath its view.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Edit-mode preview comparing both drawing methods
        if(isInEditMode && viewsById.size == 0 && childCount == 0) {
            // The preview drawer is created once and kept in shadowLayer across draws.
            val layer = shadowLayer?: CanvasPathDrawer(context).also { shadowLayer = it }

            layer.also {
                val paint = shadowPaint

                // Draw border
                val mBorderRect = RectF(0f, 0f, 300f, 100f)
                val mBorderPath = android.graphics.Path().also {
                    it.addRoundRect(mBorderRect, 100f, 100f, android.graphics.Path.Direction.CCW)
                }
                val mBorderPaint = Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.STROKE
                    strokeWidth = 5f
                    color = Color.BLUE
                }

                val textPaint = Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.FILL
                    color = Color.BLACK
                    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, it.displayMetrics)
                }

                // Sample values are multiplied by density, and each label divides them by density
                // again, so the labels show dp figures.
                val scale = it.displayMetrics.density

                val defaultOffset = 0f * scale
                val defaultScale = 10f * scale

                // Start time for the first sample group; the heading drawn at y 30 shows the
                // elapsed time.
                val t1 = System.currentTimeMillis()
                it.drawingMethod = blurDrawingMethod

                // Each sample moves the same path 170 px down, so the rounded rectangles stack
                // with tops at y 100, 270 and 440, and each label sits 10 px above its shape.
                mBorderPath.offset(100f, 100f)
                it.offsetX = defaultOffset
                it.offsetY = defaultOffset
                it.scale = 5f * scale
                // setupPaint runs after every change to the drawer's values; without it the paint
                // would keep the previous sample's settings.
                it.drawingMethod.setupPaint(paint, it.offsetX, it.offsetY, it.strokeWidth, it.color)

                it.draw(canvas, mBorderPath, paint)
                canvas.drawPath(mBorderPath, mBorderPaint)
                canvas.drawText("${it.offsetX/scale}px ${it.offsetY/scale}px ${it.strokeWidth/scale}px ${it.scale/scale}px", 100f, 90f, textPaint)

                mBorderPath.offset(0f, 170f)
                it.offsetX = 4f * scale
                it.offsetY = 4f * scale
                it.strokeWidth = it.sampleBlurRadius
                it.scale = 2f * scale
                it.drawingMethod.setupPaint(paint, it.offsetX, it.offsetY, it.strokeWidth, it.color)

                it.draw(canvas, mBorderPath, paint)
                canvas.drawPath(mBorderPath, mBorderPaint)
                canvas.drawText("${it.offsetX/scale}px ${it.offsetY/scale}px ${it.strokeWidth/scale}px ${it.scale/scale}px", 100f, 260f, textPaint)

                mBorderPath.offset(0f, 170f)
                it.offsetX = defaultOffset
                it.offsetY = defaultOffset
                it.strokeWidth = it.altSampleBlurRadius
                it.scale = defaultScale
                it.drawingMethod.setupPaint(paint, it.offsetX, it.offsetY, it.strokeWidth, it.color)

                it.draw(canvas, mBorderPath, paint)
                canvas.drawPath(mBorderPath, mBorderPaint)
                canvas.drawText("${it.offsetX/scale}px ${it.offsetY/scale}px ${it.strokeWidth/scale}px ${it.scale/scale}px", 100f, 430f, textPaint)

                it.offsetX = defaultOffset
                it.offsetY = defaultScale
                it.strokeWidth = it.altSampleBlurRadius
                it.scale = defaultOffset
                it.drawingMethod.setupPaint(paint, it.offsetX, it.offsetY, it.strokeWidth, it.color)

                val mBorderSmallRect = RectF(0f, 0f, 200f, 200f)
                val mBorderSmallPath = android.graphics.Path().also {
                    it.addRect(mBorderSmallRect, android.graphics.Path.Direction.CCW)
                }
                // The square and the circle form a second column starting at x 500.
                mBorderSmallPath.offset(500f, 100f)

                it.draw(canvas, mBorderSmallPath, paint)
                canvas.drawPath(mBorderSmallPath, mBorderPaint)
                canvas.drawText("${it.offsetX/scale}px ${it.offsetY/scale}px ${it.strokeWidth/scale}px ${it.scale/scale}px", 500f, 90f, textPaint)

                val mBorderSmallPath2 = android.graphics.Path().also {
                    it.addCircle(100f, 100f, 100f, android.graphics.Path.Direction.CCW)
                }
                mBorderSmallPath2.offset(500f, 350f)

                it.draw(canvas, mBorderSmallPath2, paint)
                canvas.drawPath(mBorderSmallPath2, mBorderPaint)
                canvas.drawText("${it.offsetX/scale}px ${it.offsetY/scale}px ${it.strokeWidth/scale}px ${it.scale/scale}px", 500f, 340f, textPaint)

                canvas.drawText("<< Use BlurMaskFilter >>, ${System.currentTimeMillis() - t1}ms", 100f, 30f, textPaint)

                // Start time for the setShadowLayer group, whose heading is drawn at y 630.
                val t4 = System.currentTimeMillis()

                // With setShadowLayer
                it.drawingMethod = shadowDrawingMethod


                val filterXOffsetTop = 100f
                val filterYOffsetTop = 700f

                // The paths were moved in place above, so they are reset and rebuilt before the
                // second group is placed from y 700.
                mBorderPath.reset()
                mBorderPath.addRoundRect(mBorderRect, 100f, 100f, Path.Direction.CCW)


                mBorderPath.offset(filterXOffsetTop, filterYOffsetTop)
                it.offsetX = defaultOffset
                it.offsetY = defaultOffset
                it.scale = 5 * scale
                it.drawingMethod.setupPaint(paint, it.offsetX, it.offsetY, it.strokeWidth, it.color)

                it.draw(canvas, mBorderPath, paint)
                canvas.drawPath(mBorderPath, mBorderPaint)
                canvas.drawText("${it.offsetX/scale}px ${it.offsetY/scale}px ${it.strokeWidth/scale}px ${it.scale/scale}px", 100f, 690f, textPaint)


                val yOffset = 170f

                mBorderPath.offset(0f, yOffset)
                it.offsetX = 4f * scale
                it.offsetY = 4f * scale
                it.strokeWidth = it.sampleBlurRadius
                it.scale = 2f * scale
                it.drawingMethod.setupPaint(paint, it.offsetX, it.offsetY, it.strokeWidth, it.color)

                it.draw(canvas, mBorderPath, paint)
                canvas.drawPath(mBorderPath, mBorderPaint)
                canvas.drawText("${it.offsetX/scale}px ${it.offsetY/scale}px ${it.strokeWidth/scale}px ${it.scale/scale}px", 100f, 860f, textPaint)

                mBorderPath.offset(0f, yOffset)
                it.offsetX = defaultOffset
                it.offsetY = defaultOffset
                it.strokeWidth = it.altSampleBlurRadius
                it.scale = defaultScale
                it.drawingMethod.setupPaint(paint, it.offsetX, it.offsetY, it.strokeWidth, it.color)

                it.draw(canvas, mBorderPath, paint)
                canvas.drawPath(mBorderPath, mBorderPaint)
                canvas.drawText("${it.offsetX/scale}px ${it.offsetY/scale}px ${it.strokeWidth/scale}px ${it.scale/scale}px", 100f, 1030f, textPaint)

                it.offsetX = defaultOffset
                it.offsetY = defaultScale
                it.strokeWidth = it.altSampleBlurRadius
                it.scale = defaultOffset
                it.drawingMethod.setupPaint(paint, it.offsetX, it.offsetY, it.strokeWidth, it.color)

                mBorderSmallPath.reset()
                mBorderSmallPath.addRect(mBorderSmallRect, Path.Direction.CCW)

                mBorderSmallPath.offset(500f, filterYOffsetTop)

                it.draw(canvas, mBorderSmallPath, paint)
                canvas.drawPath(mBorderSmallPath, mBorderPaint)
                canvas.drawText("${it.offsetX/scale}px ${it.offsetY/scale}px ${it.strokeWidth/scale}px ${it.scale/scale}px", 500f, 690f, textPaint)

                mBorderSmallPath2.reset()
                mBorderSmallPath2.addCircle(100f, 100f, 100f, android.graphics.Path.Direction.CCW)

                mBorderSmallPath2.offset(500f, 950f)

                it.draw(canvas, mBorderSmallPath2, paint)
                canvas.drawPath(mBorderSmallPath2, mBorderPaint)
                canvas.drawText("${it.offsetX/scale}px ${it.offsetY/scale}px ${it.strokeWidth/scale}px ${it.scale/scale}px", 500f, 940f, textPaint)


                canvas.drawText("<< Use setShadowLayer >>, ${System.currentTimeMillis() - t4}ms", 100f, 630f, textPaint)
            }

            // Returning here skips the normal shadow and child drawing while the preview is shown.
            return
        }

        // Handle the correct shadow draw position if there is any associated view/layout
        for(id in viewsById.keys) {
            // A null left by an earlier failed lookup is retried on every draw until the view is
            // found.
            var view = viewsById[id]
            if(view == null) {
                // Easy mode
                currentViewParent = parent as ViewGroup
                // try direct get
                view = currentViewParent.findViewById(id)
                // travel up
                if(view == null) {
                    // Climbs the parents until it reaches the one whose id is
                    // android.R.id.content, then searches that whole subtree.
                    while(currentViewParent.id != android.R.id.content) {
                        currentViewParent = currentViewParent.parent as ViewGroup
                    }
                    view = currentViewParent.findViewById(id)
                }

                // sync
                viewsById[id] = view
            }
            // A view's left and top are relative to its own parent. Offsetting by the parent's
            // screen position minus this layout's position moves the shadow into this layout's
            // coordinates. For example, parent at y 200, this layout at y 150 and view.top 40 draw
            // the shadow at y 90 here.
            val viewParent = view?.parent as? ViewGroup
            if(view != null && viewParent != null) {
                getLocationOnScreen(ownScreenLocation)
                viewParent.getLocationOnScreen(parentScreenLocation)
                drawShadow(canvas, view, (parentScreenLocation[0] - ownScreenLocation[0]).toFloat(), (parentScreenLocation[1] - ownScreenLocation[1]).toFloat())
            }
        }

        // Draw shadow for own children
        for (i in children) {
            // Hidden or fully transparent children cast no shadow; both INVISIBLE and GONE
            // children are skipped.
            if (i.visibility == View.VISIBLE && i.alpha != 0f) {
                drawShadow(canvas, i, 0f, 0f)
            }
        }

        // Perform dispatchDraw for children
        super.dispatchDraw(canvas)
    }

    /**
     * Outlines the view in its parent's coordinates, shifted by dx and dy. The outline follows the
     * background's corners when the background is a GradientDrawable and uses cornerRadii
     * otherwise. Own children are passed 0, 0 because their parent is this layout.
     */
    private fun drawShadow(canvas: Canvas, view: View, dx: Float, dy: Float) {
        val currentViewBounds = RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
        val currentShadowPath = shadowPath

        val background = view.background
        if(background == null) {
            currentShadowPath.also {
                it.reset()
                it.addRoundRect(currentViewBounds, cornerRadii, android.graphics.Path.Direction.CCW)
                it.offset(dx, dy)

                drawShadowPath(canvas, it, shadowPaint)
            }
        }
        else if(background is GradientDrawable) {
            val radii: FloatArray?
            val rad: Float
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A NullPointerException from the cornerRadii getter is treated the same as having
                // no per-corner radii.
                radii = try {
                    (view.background as GradientDrawable).cornerRadii
                } catch (t: NullPointerException) {
                    null
                }
                rad = (view.background as GradientDrawable).cornerRadius

            } else {
                // Below API 24 the corner radii are read from the private gradient state
                val gradientState = GradientDrawable::class.java.getDeclaredField("mGradientState").also { it.isAccessible = true }.get(view.background)
                // The radius array is copied, so the path is not built from the drawable's own
                // array.
                radii = (gradientState.javaClass.getField("mRadiusArray").get(gradientState) as FloatArray?)?.clone()
                rad = gradientState.javaClass.getField("mRadius").get(gradientState) as Float
            }
            currentShadowPath.also {
                it.reset()
                // Per-corner radii take priority; the single radius is used only when no array is
                // present.
                if (radii != null) {
                    it.addRoundRect(currentViewBounds, radii, android.graphics.Path.Direction.CW)
                } else {
                    it.addRoundRect(currentViewBounds, rad, rad, Path.Direction.CW)
                }
                it.offset(dx, dy)

                drawShadowPath(canvas, it, shadowPaint)
            }
        } else {
            // Any other background falls back to cornerRadii, the same shape used for views with
            // no background.
            Log.w("ShadowLayout", "Unsupported background: ${view.background.javaClass.name}")

            currentShadowPath.also {
                it.reset()
                it.addRoundRect(currentViewBounds, cornerRadii, android.graphics.Path.Direction.CCW)
                it.offset(dx, dy)

                drawShadowPath(canvas, it, shadowPaint)
            }
        }
    }

    /**
     * The drawing method builds the final path from the outline using the offset and spread. The
     * paint already received the blur and color through setupPaint.
     */
    private fun drawShadowPath(canvas: Canvas, path: android.graphics.Path, paint: Paint) {
        canvas.drawPath(drawingMethod.buildShadowPath(path, shadowDx, shadowDy, shadowSpread), paint)
    }

    /**
     * Created lazily and used only by the edit-mode preview.
     */
    private var shadowLayer: CanvasPathDrawer? = null

    /**
     * Switch between drawing methods
     */
    fun setDrawingMethod(drawingMethod: PathDrawingMethod) {
        // attach runs before the paint is set up, the same order as in initShadow, and invalidate
        // makes the next frame use the new method.
        this.drawingMethod = drawingMethod.also { it.attach(this) }
        drawingMethod.setupPaint(shadowPaint, shadowDx, shadowDy, shadowBlurRadius, shadowColor)
        invalidate()
    }

    /**
     * Sets the shadow offset, blur radius, spread and color.
     */
    fun setShadow(dx: Float, dy: Float, blurRadius: Float, spreadRadius: Float, @ColorInt shadowColor: Int) {
        // This only updates the fields and the paint; it does not call invalidate, so the change
        // shows at the next redraw.
        shadowDx = dx
        shadowDy = dy
        shadowBlurRadius = blurRadius
        shadowSpread = spreadRadius
        this.shadowColor = shadowColor

        drawingMethod.setupPaint(shadowPaint, shadowDx, shadowDy, shadowBlurRadius, this.shadowColor)
    }

    /**
     * Each corner gets equal x and y radii. For example, setShadowRadius(1, 2, 3, 4) stores [1, 1,
     * 2, 2, 4, 4, 3, 3]: bottom-right at index 4 comes before bottom-left at index 6.
     */
    fun setShadowRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        with(cornerRadii) {
            this[0] = topLeft
            this[2] = topRight
            this[4] = bottomRight
            this[6] = bottomLeft

            this[1] = topLeft
            this[3] = topRight
            this[5] = bottomRight
            this[7] = bottomLeft
        }
    }

    /**
     * Sets the same radius on all four corners.
     */
    fun setShadowRadius(radius: Float) {
        setShadowRadius(radius, radius, radius, radius)
    }

    /**
     * These objects are shared by every ShadowLayout, not created per instance.
     */
    private companion object {
        val tempMatrix = Matrix()
        val tempRect = RectF()

        val blurDrawingMethod = BlurDrawingMethod()
        val shadowDrawingMethod = ShadowLayerDrawingMethod()

        /**
         * New layouts start with the blur method until setDrawingMethod replaces it.
         */
        val fallbackDrawingMethod = blurDrawingMethod
    }
}
