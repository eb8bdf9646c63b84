/*
 * With type 0, the value is treated as an Intent and the LoginActivityExtraPendingActionToTab
 * extra is set to 1. Any other type casts the value to ApiResponse, which throws
 * ClassCastException for other types.
 */
package com.branelin.usagetracking

import android.content.Intent
import com.branelin.usagetracking.app.net.ApiResponse

class TabSwitchIntentCallback(val type: Int) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    val t = this.type
    if (t == 0) {
      val newIntent = value as Intent
      val key = "LoginActivityExtraPendingActionToTab"
      newIntent.putExtra(key, 1)
    } else {
      // The response is only required to be present; nothing else is done with it
      value as ApiResponse
    }
  }
}
