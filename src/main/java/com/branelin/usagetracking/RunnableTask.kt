/*
 * Runs one of three actions chosen by type. With 0, a MainActivity target's progress layout is
 * made visible (0 is View.VISIBLE). With 1, a Function0 target is invoked. Any other type passes
 * the target to AFj1mSDK.a.
 */
package com.branelin.usagetracking

import com.appsflyer.internal.AFj1mSDK

class RunnableTask(val target: Any?, val type: Int) : Runnable {
  override fun run() {
    val t = this.type
    if (t == 0) {
      val activityMainSecondaryBinding = (this.target as MainActivity).tab3Icon
      val progressLayout = activityMainSecondaryBinding.progressLayout
      progressLayout.setVisibility(0)
    } else if (t == 1) {
      val function0 = this.target as Function0<*>
      function0.invoke()
    } else {
      val obj = this.target
      AFj1mSDK.a(obj as AFj1mSDK)
    }
  }
}
