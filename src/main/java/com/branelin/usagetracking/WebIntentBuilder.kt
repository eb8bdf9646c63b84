/*
 * Prepares an Intent for a web page. The title extra is added only when present, while the data is
 * always set to the parsed url.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.net.Uri

class WebIntentBuilder(val pageTitle: String?, val url: String?) : (Intent) -> Unit {
  override fun invoke(intent: Intent) {
    val title = pageTitle
    val key = "pageTitle"
    if (title != null) {
      intent.putExtra(key, title)
    }
    intent.setData(Uri.parse(url))
  }
}
