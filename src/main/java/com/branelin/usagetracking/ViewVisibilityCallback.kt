/*
 * Supplies two adapter lambdas. One shows or hides the three tip views of an AccountFragment's
 * binding together. The other turns a three-argument response handler into a one-argument
 * callback.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserProfile

private val AccountFragment.viewBinding
    get() = Function1<Boolean, Unit> {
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
 * Passes a null profile and FailureCallback(1), so handlers such as SurveyResponseHandler take
 * their failure branch.
 */
private val Function3<ApiResponse, UserProfile?, Function1<ApiResponse, Unit>, Unit>.viewBinding2
    get() = Function1<ApiResponse, Unit> { response3 ->
        this.invoke(response3, null, FailureCallback(1))
    }
