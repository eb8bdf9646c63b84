/*
 * Routes a click by kind: 0 calls showChoiceDialog on a SurveyPanelandWebActivity, and any other
 * value calls a() on an n widget. target is cast only when the click arrives.
 */
package com.branelin.usagetracking

import android.view.View
import com.facebook.internal.instrument.crashshield.a_2
import com.facebook.login.widget.n

class DelegatingClickListener(target: Any, kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as SurveyPanelandWebActivity).showChoiceDialog()
            else -> {
                val widget = target as n
                // Guarded by the crash shield
                if (!a_2.b(n::class.java)) {
                    try {
                        widget.a()
                    } catch (e: Throwable) {
                        a_2.a(n::class.java, e)
                    }
                }
            }
        }
    }

    private val target = target
    private val kind = kind
}
