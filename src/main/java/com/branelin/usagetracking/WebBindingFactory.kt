/*
 * Supplies a view binding for a WebActivity, inflated from that activity's layout inflater on each
 * call.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.databinding.ActivityLayoutBinding

class WebBindingFactory(val activity: WebActivity) : () -> ActivityLayoutBinding {
    override fun invoke(): ActivityLayoutBinding {
        return ActivityLayoutBinding.inflate(activity.layoutInflater)
    }
}
