/*
 * AccountResponseHandler's route for an account of status N or F: when the FM or the AM licence is blank or
 * expired (emitKyc, reqKyc) the member is sent to the identity check, KycOcrActivity as a KYC verification
 * (single top: a further update while that screen shows reaches it and stacks no second one); otherwise the member goes on as navigate takes them.
 */
package com.branelin.usagetracking

import android.content.Context
import android.content.Intent
import com.branelin.usagetracking.app.net.FunctionCallback
import com.branelin.usagetracking.data.obj.UserAccount

class KycRouteTask(
    private val router: SurveyRouter,
    private val context: Context,
    private val account: UserAccount,
    private val emitKyc: Boolean,
    private val reqKyc: Boolean,
    private val allowRetry: Boolean,
    private val allowSkip: Boolean,
    private val rmId: Int,
    private val failCb: (Any?) -> Unit
) : Runnable {
    override fun run() {
        if (emitKyc || reqKyc) {
            context.startActivity(Intent(context, KycOcrActivity::class.java).putExtra("isKycVerification", true)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
        } else {
            router.navigate(context, account, true, true, allowRetry, allowSkip, rmId, FunctionCallback(failCb, 1))
        }
    }
}
