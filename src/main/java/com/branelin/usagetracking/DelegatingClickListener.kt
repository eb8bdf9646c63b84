/*
 * Routes a click by kind: 0 calls showChoiceDialog on a SurveyPanelandWebActivity. target is cast
 * only when the click arrives.
 */
package com.branelin.usagetracking

import android.view.View

class DelegatingClickListener(target: Any, kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as SurveyPanelandWebActivity).showChoiceDialog()
        }
    }

    private val target = target
    private val kind = kind
}
