/*
 * Receives the completed mission ids for requestCompleteMissions and passes them to
 * MissionMergeCallback. On success with an id array, it stores the ids and the completion flag in
 * the shared refs, then passes the ids on while successRef is true. A failed response or a null id
 * array goes on as a failure.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Mission
import kotlin.jvm.internal.Ref

class MissionListCallback(
    val missionsRef: Ref.ObjectRef<Array<String>?>,
    val completedRef: Ref.BooleanRef,
    val successRef: Ref.BooleanRef,
    val mergeCallback: MissionMergeCallback,
    val resultRef: Ref.ObjectRef<Array<Mission>?>
) : (ApiResponse, Array<String>?, Int) -> Unit {
    override fun invoke(response: ApiResponse, completedIds: Array<String>?, status: Int) {
        val success = response.isSuccess()
        if (success && completedIds != null) {
            missionsRef.element = completedIds
            completedRef.element = true
            if (successRef.element) {
                mergeCallback.invoke(true, null, completedIds, resultRef.element)
                return
            }
            return
        }
        mergeCallback.invoke(false, response, missionsRef.element, resultRef.element)
        return
    }
}
