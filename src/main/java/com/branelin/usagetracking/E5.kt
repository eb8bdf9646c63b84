package com.branelin.usagetracking

/** ShadowLayout's styleable: the attribute ids by the index ShadowLayout reads them at. */
object E5 {
    @JvmField
    val a = intArrayOf(
        R.attr.shadowBottomLeftRadius, R.attr.shadowBottomRightRadius, R.attr.shadowCornerRadius,
        R.attr.shadowForView, R.attr.shadowForViews, R.attr.shadowTopLeftRadius, R.attr.shadowTopRightRadius,
        R.attr.shadowDrawingMethod, R.attr.shadowBlur, R.attr.shadowColor, R.attr.shadowDx, R.attr.shadowDy,
        R.attr.shadowSpread
    )
}
