/*
 * Turns an account lookup result into a survey navigation step. The caller invokes it with the API
 * response, optional account and profile, and a failure callback. It first resolves an analytics
 * SDK state id, which is only done when the response passes validation and both objects are
 * present. It then chooses one route from the response status and the profile's status fields.
 * Every route passes that id and the constructor's skip and retry flags on to SurveyRouter.
 */
package com.branelin.usagetracking

import analytics.AnalyticsLogger
import android.content.Context
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.app.net.FunctionCallback
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile

class AccountResponseHandler(
    private val context: Context,
    private val surveyRouter: SurveyRouter,
    private val allowSkip: Boolean,
    private val allowRetry: Boolean
) : Function4<ApiResponse, UserAccount?, UserProfile?, Function1<Any?, Unit>, Unit> {

    /**
     * The nested local functions capture this call's parameters and rmId, so they only exist for
     * one invocation and are run at the end.
     */
    override operator fun invoke(
        response: ApiResponse,
        account: UserAccount?,
        profile: UserProfile?,
        failCb: Function1<Any?, Unit>
    ) {
        // Stays -1 unless validation passes and both account and profile are non-null, and -1 is
        // what every route below then receives.
        var rmId: Int = -1

        // The lookup keys on profile.rmEmail, so a null profile skips it even if validation
        // returned true.
        if (ResponseValidator.validateResponse(response, "response", failCb, "failCb")) {
            if (account != null && profile != null) {
                rmId = AnalyticsLogger.getSdkState(
                    context,
                    profile.rmEmail
                )
            }
        }

        fun handleNotRegistered(account: UserAccount) {
            val current = profile
            // Since && binds tighter than ||, each side is a full non-null check plus test: status
            // "N" or status code 3 goes to the KYC task.
            if (current != null && current.accountStatus == "N" || current != null && current.accountStatusCode == 3) {
                // The fm code 8 or 12 sets emitKyc, and the am code 8 or 12 sets reqKyc; for
                // example, fm 8 with am 5 gives true and false.
                val emitKyc =
                    current != null && (current.fmLicenseStatusCode == 8 || current.fmLicenseStatusCode == 12)
                val reqKyc =
                    current != null && (current.amLicenseStatusCode == 8 || current.amLicenseStatusCode == 12)
                surveyRouter.launch(
                    KycRouteTask(
                        surveyRouter,
                        context,
                        account,
                        emitKyc,
                        reqKyc,
                        allowRetry, allowSkip, rmId
                    , failCb)
                )
            } else if (current != null && current.accountStatusCode == 1 || current != null && current.accountStatusCode == 4) {
                // Status codes 1 and 4 share this route, which passes false for the first three
                // flags and pairs failCb with 0 in FailCallback.
                surveyRouter.navigate(
                    context,
                    account,
                    false,
                    false,
                    false,
                    allowSkip,
                    rmId,
                    FailCallback(failCb, 0)
                )
            } else if (current != null && current.accountStatusCode == 2) {
                surveyRouter.navigate(
                    context,
                    account,
                    true,
                    true,
                    allowRetry,
                    allowSkip,
                    rmId, CouponFailCallback(failCb)
                )
            } else {
                // This branch also catches a null profile and any code not matched above, pairing
                // failCb with 1.
                surveyRouter.navigate(
                    context,
                    account,
                    true,
                    true,
                    allowRetry,
                    allowSkip,
                    rmId, FunctionCallback(failCb, 1)
                )
            }
        }

        fun run() {
            // A failed response, or a null account, navigates with a null account and a
            // MultiActionCallback instead of the status routes.
            if (response.isSuccessful() && account != null) {
                handleNotRegistered(account)
            } else {
                surveyRouter.navigate(
                    context,
                    null,
                    true,
                    true,
                    allowRetry,
                    allowSkip,
                    rmId,
                    MultiActionCallback(context, 0)
                )
            }
        }
        // Running at the end means rmId is already settled before any route reads it.
        run()
    }
}
