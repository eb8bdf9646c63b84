/*
 * The login side of a service's processor script: the scope the setup WebView client posts its
 * request callbacks on, and handleUrl, which tells the page's login processor about each URL the
 * setup WebView reaches (the sync side does the same in JavaScriptWebViewClient).
 */
package jsengine

import android.webkit.WebView
import com.quavatix.accountmeter.sdk.internal.utils.AMLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class JsLoginEngine(val serviceId: String) {
    val scope = CoroutineScope(Dispatchers.Main)

    companion object {
        @JvmStatic
        fun handleUrl(view: WebView, url: String, isPageLoad: Boolean, state: String?, firstSync: Boolean) {
            AMLog.logV("JavaScriptLoginEngine.onPageFinished $url, isPageLoad: $isPageLoad state: $state")
            val script = StringBuilder("rmLoginProcessor.onPageFinished(")
                .append(JSONObject.quote(url)).append(", ")
                .append(JSONObject.quote(state.toString())).append(", ")
                .append(isPageLoad).append(", ")
                .append(firstSync).append(");")
                .toString()
            view.evaluateJavascript(script, null)
        }
    }
}
