/*
 * End of the partner survey's account refresh after a result: unfreezes the window.
 */
package com.branelin.usagetracking

class SurveyPartnerAccountCallback(private val activity: SurveyPartnerWebActivity) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(response: Any?, account: Any?, profile: Any?) {
        activity.freezeWindow(false)
    }
}
