/*
 * Base for survey screens that host a WebView, which subclasses supply. loadMission reads the
 * mission from the launching intent. showChoiceDialog offers a five-item multi-choice dialog.
 * onDestroy tears the web view down.
 */
package com.branelin.usagetracking

import android.app.AlertDialog
import android.os.Build
import android.webkit.WebView
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.data.obj.Mission

abstract class BaseSurveyWebActivity : BaseActivity() {

    var mission: Mission? = null

    companion object {
        const val DEFAULT_CHOICE = 0;
    }

    abstract fun getWebView(): WebView?

    fun loadMission() {
        // An unreadable parcel leaves the mission unset
        mission = try {
            // API 33 and later use the typed lookup. Older releases fall back to the untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("missionData", Mission::class.java)
            } else {
                intent.getParcelableExtra("missionData")
            }
        } catch (exc: Exception) {
            null
        }
    }

    fun showChoiceDialog() {
        val listItems: Array<CharSequence> = arrayOf(
            getString(R.string.spec_browsing_short),
            getString(R.string.spec_transactions_short),
            getString(R.string.spec_payloads_short),
            getString(R.string.spec_ids_short),
            getString(R.string.spec_phishing_short)
        )
        // All five items start unchecked. The toggle and confirm listeners share this array, so
        // confirming sees the user's current ticks.
        val checkedItems = booleanArrayOf(false, false, false, false, false)

        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_content_title)
            .setMultiChoiceItems(listItems, checkedItems, ChoiceToggleListener(checkedItems))
            .setPositiveButton(R.string.dialog_positive_answer, ChoiceConfirmListener(checkedItems, this))
            .setNegativeButton(R.string.dialog_negative_answer, null)
            .show()
    }

    final override fun onDestroy() {
        // The web view is destroyed before super.onDestroy. A null web view is skipped.
        getWebView()?.destroy()
        super.onDestroy()
    }
}
