/*
 * R8 outline the splash and tutorial screens call: dark status-bar icons through the insets
 * controller (API 30+), as androidx.core.view.C_2.d.
 */
package androidx.core.view

import android.view.WindowInsetsController

object y_2 {
    @JvmStatic
    fun f(controller: WindowInsetsController) = C_2.d(controller)
}
