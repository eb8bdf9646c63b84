/*
 * Serves two callbacks chosen by type. With 0, a back press in SurveySurveyonWebActivity shows a
 * titled dialog whose result goes to SurveyExitConfirmCallback. Any other type appends the entries of a
 * JSON object to a Ktor HeadersBuilder.
 */
package com.branelin.usagetracking

import androidx.activity.OnBackPressedCallback
import io.ktor.http.HeadersBuilder
import org.json.JSONObject
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showTitledDialog

class SurveyWebCallback(val target: Any?, val type: Int) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    val t = this.type
    if (t == 0) {
      value as OnBackPressedCallback
      val activity = this.target as SurveySurveyonWebActivity
      MessageDialogs.showTitledDialog(activity, R.string.survey_exit_title, R.string.survey_exit_message, R.string.survey_exit_confirm, true, SurveyExitConfirmCallback(activity))
    } else {
      val headers = value as HeadersBuilder
      // The target may be null, and then the builder is left unchanged.
      val json = this.target as JSONObject?
      // Copy every entry of the JSON object into the request headers
      if (json != null) {
        val iter = json.keys()
        while (iter.hasNext()) {
          val key = iter.next()
          val headerValue = json.getString(key)
          // append keeps any header already present under the same name rather than replacing it.
          headers.append(key, headerValue)
        }
      }
    }
  }
}
