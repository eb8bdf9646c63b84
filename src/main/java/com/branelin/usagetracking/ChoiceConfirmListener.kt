/*
 * Sends the survey report: the ticked reasons (their indexes in the dialog) go as a JSON array,
 * with the screen's mission and the signed-in account, through SurveyStartCoroutine.
 */
package com.branelin.usagetracking

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.UserMissionApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

class ChoiceConfirmListener(
    private val checkedItems: BooleanArray,
    private val activity: BaseSurveyWebActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val answers = JSONArray()
        checkedItems.forEachIndexed { index, checked -> if (checked) answers.put(index) }
        val mission = activity.mission ?: return
        UserMissionApi.loadAccount(activity) { _: Any?, account: Any?, _: Any? ->
            if (account is UserAccount) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    SurveyStartCoroutine(activity, account, mission, answers)()
                }
            }
        }
    }
}
