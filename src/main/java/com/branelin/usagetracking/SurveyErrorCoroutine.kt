/*
 * Main-thread follow-up of a survey report that could not be sent (no network, an unreadable
 * answer): tells the user something went wrong.
 */
package com.branelin.usagetracking

import android.widget.Toast

class SurveyErrorCoroutine(private val activity: BaseSurveyWebActivity) {
    operator fun invoke() {
        Toast.makeText(activity, R.string.message_oops, Toast.LENGTH_SHORT).show()
    }
}
