/*
 * Handles two callbacks chosen by kind and always returns Unit. 0 takes an ApiResponse and shows
 * an info dialog whose email_sent_message text is formatted with the response's data. Any other
 * value runs on back press in Start3Activity and moves to MainActivity, clearing the activities
 * above it.
 */
package com.branelin.usagetracking

import android.content.Context
import androidx.activity.OnBackPressedCallback
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showFormattedInfoDialog

class MultiActionCallback(
    val target: Any,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val response = input as ApiResponse
                // The data becomes the single format argument, spread into the dialog helper's
                // varargs.
                val params = arrayOf<Any>(response.data())
                MessageDialogs.showFormattedInfoDialog(target as Context, R.string.email_sent_message, NoopCallback(0), *params)
                return Unit
            }
            else -> {
                val onBackPressedCallback = input as OnBackPressedCallback
                ActivityNavigator.navigateToClearTop(target as Start3Activity, MainActivity::class.java, NoOpIntentHandler())
                return Unit
            }
        }
    }
}
