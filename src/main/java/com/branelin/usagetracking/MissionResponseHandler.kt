/*
 * Adapts a four-argument callback into a MissionListUpdater and passes it to the owning
 * MissionTabFragment's applyUpdate, along with the context, account, three flags, request id and
 * final callback.
 */
package com.branelin.usagetracking

import android.content.Context
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount

class MissionResponseHandler(
    val owner: MissionTabFragment,
    val context: Context,
    val userAccount: UserAccount?,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val requestId: Int,
    val callback: (ApiResponse) -> Unit
) : (Any?, Any?, Any?, Any?) -> Unit {
    /**
     * Only the first argument (the response) and the fourth (a mission array that may be null) are
     * used; the middle two are ignored.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val response = p1 as ApiResponse
        val missions = p4 as Array<Mission>?
        owner.applyUpdate(MissionListUpdater(owner, response, missions, context, userAccount, firstFlag, secondFlag, thirdFlag, requestId, callback))
    }
}
