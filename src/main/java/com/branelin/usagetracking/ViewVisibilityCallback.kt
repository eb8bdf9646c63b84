/*
 * Supplies two adapter lambdas. One shows or hides the three tip views of an AccountFragment's
 * binding together. The other turns a three-argument response handler into a one-argument
 * callback.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.util.NoOpResponseHandler

private val AccountFragment.viewBinding
    get(): (Boolean) -> Unit = {
        // The binding is read at call time through safe calls, so nothing happens while it is
        // null.
        if (it) {
            binding?.tipBackground?.setVisibility(View.VISIBLE)
            binding?.tipText?.setVisibility(View.VISIBLE)
            binding?.tipIcon?.setVisibility(View.VISIBLE)
        } else {
            binding?.tipBackground?.setVisibility(View.GONE)
            binding?.tipText?.setVisibility(View.GONE)
            binding?.tipIcon?.setVisibility(View.GONE)
        }
    }

/**
 * Passes a null profile and a NoOpResponseHandler, so handlers such as SurveyResponseHandler take
 * their failure branch.
 */
private val Function3<ApiResponse, UserProfile?, Function1<ApiResponse, Unit>, Unit>.viewBinding2
    get(): (ApiResponse) -> Unit = { response3 ->
        this.invoke(response3, null, NoOpResponseHandler())
    }

/**
 * The two lambdas above as one class: kind 0 takes an AccountFragment and a Boolean, any other kind
 * a three-argument handler and its ApiResponse.
 */
@Suppress("UNCHECKED_CAST")
class ViewVisibilityCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) (target as AccountFragment).viewBinding(value as Boolean)
        else (target as Function3<ApiResponse, UserProfile?, Function1<ApiResponse, Unit>, Unit>).viewBinding2(value as ApiResponse)
    }
}
