/*
 * Coroutine body that shows a short toast on the survey web activity and finishes without ever
 * suspending. invoke builds a fresh instance through create, bound to the given continuation, and
 * runs it at once with a Unit result, so each launch shows exactly one toast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.branelin.usagetracking

import android.widget.Toast
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class ShowToastCoroutine(val activity: BaseSurveyWebActivity, continuation: Continuation<Any?>?) :
    SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as ShowToastCoroutine).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed resume result is rethrown here, before the toast is shown.
        result.throwOnFailure()
        Toast.makeText(activity, R.string.toast_report_sent, Toast.LENGTH_SHORT).show()
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ShowToastCoroutine(activity, completion as Continuation<Any?>)
}
