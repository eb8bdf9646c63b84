/*
 * Shows the account meter's services in the home tab's status area (its tracking-status text):
 * one line per service with its connection state and the comma-separated names of its profiles.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.databinding.FragmentHomeBinding
import com.quavatix.accountmeter.sdk.external.ServiceData

class StatusUpdateAction(private val fragment: HomeFragment, private val binding: FragmentHomeBinding) : (List<ServiceData>) -> Unit {
    override fun invoke(services: List<ServiceData>) {
        binding.pcStatusText.text = services.joinToString("\n") { service ->
            "${service.serviceId}: ${service.serviceStatus}" + if (service.profilesString.isEmpty()) "" else " (${service.profilesString})"
        }
    }
}
