/*
 * Dispatches on functionId: id 0 treats the value as a Boolean and, when true, returns to
 * MainActivity with a pending-tab extra; any other id acts as a one-shot gate.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.ActivityNavigator
import kotlin.jvm.internal.Ref

class BooleanResultFunction(
    val receiver: Any?,
    val functionId: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any = when (functionId) {
        0 -> {
            if (value as Boolean) {
                ActivityNavigator.navigateToClearTop(
                    receiver as SurveyGmoWebActivity,
                    MainActivity::class.java, PendingTabIntentInitializer(1)
                )
            }
            Unit
        }
        else -> {
            val ref = receiver as Ref.BooleanRef
            // Only the first null value while the flag is clear returns false and sets the flag;
            // every later call returns true.
            if (!ref.element && value == null) {
                ref.element = true
                false
            } else true
        }
    }
}
