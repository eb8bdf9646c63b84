/*
 * R8 outline the base screen calls: lets the window draw behind the system bars (API 30+).
 */
package androidx.core.view

import android.view.Window

object B_2 {
    @JvmStatic
    fun e(window: Window) = window.setDecorFitsSystemWindows(false)
}
