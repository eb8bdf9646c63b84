/*
 * With kind 0, navigates from a Start2Activity target to MainActivity using clear-top. Any other
 * kind casts the argument to Boolean and runs target as a no-argument function.
 */
package com.branelin.usagetracking

import androidx.activity.OnBackPressedCallback
import com.branelin.usagetracking.app.ActivityNavigator

class BackPressCallback(
  val `target`: Any?,
  val kind: Int,
) : (Any?) -> Unit {
  override fun invoke(arg: Any?) {
    when (kind) {
      0 -> {
        val onBackPressedCallback = arg as OnBackPressedCallback
        val callback = IgnoreIntentCallback()
        ActivityNavigator.navigateToClearTop(target as Start2Activity, MainActivity::class.java, callback)
      }
      else -> {
        arg as Boolean
        val action = target as () -> Unit
        action()
      }
    }
  }
}
