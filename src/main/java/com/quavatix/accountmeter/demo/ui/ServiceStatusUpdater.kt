/*
 * Updates the UI from a value whose handling depends on `kind`. With kind 0, the value is a list
 * of ServiceData: the entry whose serviceId matches the ServiceDetailsActivity's own switches that
 * screen between an authenticated layout and a not-authenticated layout. The authenticated layout
 * also launches FetchServiceProfileNames in AccountMeterState.scope with a ProfileNamesCallback
 * for the same activity. Any other kind passes `owner` as a CompletableFuture and the value as a
 * Throwable to FutureKt.a and returns its result. FunctionObserver2 calls `invoke` from onChanged.
 */
package com.quavatix.accountmeter.demo.ui

import android.view.View
import com.branelin.usagetracking.R
import com.quavatix.accountmeter.sdk.external.FetchServiceProfileNames
import com.quavatix.accountmeter.sdk.external.ServiceData
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.launch

/**
 * `owner` is cast according to `kind`: ServiceDetailsActivity for 0, CompletableFuture otherwise.
 * A mismatched pair throws ClassCastException inside invoke.
 */
class ServiceStatusUpdater(private val owner: Any, private val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The loop scans the whole list rather than stopping at the first match, so with
                // duplicate serviceIds each match reapplies the UI and the last one decides it.
                for (serviceData in p1 as List<ServiceData>) {
                    val activity = owner as ServiceDetailsActivity
                    if (serviceData.serviceId == activity.serviceId) {
                        activity.isLoading = serviceData.serviceStatus.isAuthenticated()
                        if (activity.isLoading) {
                            activity.binding.authenticateButton.visibility = View.GONE
                            activity.binding.profileLayout.visibility = View.VISIBLE
                            activity.binding.statusText.text =
                                activity.getString(R.string.service_status_authenticated)
                            val serviceId = activity.serviceId
                            val callback = ProfileNamesCallback(activity)
                            // Fetch the profile names in the SDK scope; the callback updates the UI
                            AccountMeterState.scope.launch {
                                FetchServiceProfileNames(serviceId, callback)()
                            }
                            // Skips the not-authenticated branch below, while the loop still goes
                            // on to later entries.
                            continue
                        }
                        activity.binding.profileLayout.visibility = View.GONE
                        activity.binding.authenticateButton.visibility = View.VISIBLE
                        activity.binding.statusText.text =
                            activity.getString(R.string.service_status_not_authenticated)
                        // Overwriting the profile names text stops names from an earlier fetch
                        // staying on screen after authentication is lost.
                        activity.binding.profileNamesText.text =
                            activity.getString(R.string.profile_names_unavailable)
                    }
                }
                return Unit
            }
            else -> return if (p1 == null) (owner as CompletableFuture<Any?>).complete(Unit)
                else (owner as CompletableFuture<Any?>).completeExceptionally(p1 as Throwable)
        }
    }
}
