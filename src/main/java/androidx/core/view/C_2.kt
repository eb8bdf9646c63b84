/*
 * R8 outline the base screen calls: dark status-bar icons through the insets controller (API 30+).
 */
package androidx.core.view

import android.view.WindowInsetsController

object C_2 {
    @JvmStatic
    fun d(controller: WindowInsetsController) = controller.setSystemBarsAppearance(
        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
    )
}
