/*
 * Hands each emission of the home tab's service list to its StatusUpdateAction.
 */
package com.branelin.usagetracking

import androidx.lifecycle.Observer
import com.quavatix.accountmeter.sdk.external.ServiceData

class StatusObserver(private val action: (List<ServiceData>) -> Unit) : Observer<List<ServiceData>> {
    override fun onChanged(value: List<ServiceData>) = action(value)
}
