/*
 * R8 outline the base screen calls: dark navigation-bar icons through the insets controller (API 30+).
 */
package androidx.core.view

import android.view.WindowInsetsController

object G_2 {
    @JvmStatic
    fun e(controller: WindowInsetsController) = controller.setSystemBarsAppearance(
        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
    )
}
