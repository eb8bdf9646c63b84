/*
 * Fills a HomeFragment's title and body from a per-locale home message in Firebase Remote Config,
 * or with error text when no config arrived. The value is parsed as JSON whose title and body are
 * rendered as HTML. Each branch re-reads the binding and skips UI work when it is null, so a
 * callback after the view is gone changes nothing.
 */
package com.branelin.usagetracking

import android.text.method.LinkMovementMethod
import androidx.core.text.HtmlCompat
import com.branelin.usagetracking.app.i18n.AppLocale
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONException
import org.json.JSONObject

class HomeMessageCallback(
    private val locale: AppLocale,
    private val owner: HomeFragment
) : (Any?, Any?) -> Unit {
    override fun invoke(result: Any?, error: Any?) {
        val config = result as FirebaseRemoteConfig?
        val error = error as Exception?
        if (config != null) {
            // For locale code en the key is android_app_home_message_en, and an empty value means
            // no message is set for that locale.
            val home: String = config.getString("android_app_home_message_${locale.code}")
            if (home != ""){
                val json : JSONObject = try { JSONObject(home) }
                                        catch (e: JSONException) { JSONObject("{ \"title\": \"News\", \"body\": \"Error\" }") }
                val binding = owner.binding
                if (binding != null) {
                    binding.titleView.text =
                        HtmlCompat.fromHtml(json.optString("title", "News"), HtmlCompat.FROM_HTML_MODE_COMPACT)
                    binding.bodyView.text =
                        HtmlCompat.fromHtml(json.optString("body", "Error"), HtmlCompat.FROM_HTML_MODE_COMPACT)
                    // Clearing autoLinkMask while using LinkMovementMethod keeps the HTML anchors
                    // clickable without re-scanning the text for links.
                    binding.bodyView.autoLinkMask = 0
                    binding.bodyView.movementMethod = LinkMovementMethod.getInstance()
                }
            }
            else{
                val binding = owner.binding
                if (binding != null) {
                    binding.titleView.text = "N/A ${locale.code}"
                    binding.bodyView.text = "News not available"
                }
            }
        } else {
            val binding = owner.binding
            if (binding != null) {
                binding.titleView.text = buildFileUrl("Error ",locale.code)
                binding.bodyView.text = error?.localizedMessage ?: "null"
            }
        }
    }
}
