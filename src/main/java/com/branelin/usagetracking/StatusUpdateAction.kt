/*
 * Shows the account meter's connected profiles in the home tab's status area: the profile names
 * of every authenticated service, comma-separated.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.databinding.FragmentHomeBinding
import com.quavatix.accountmeter.sdk.external.ServiceData

class StatusUpdateAction(private val fragment: HomeFragment, private val binding: FragmentHomeBinding) : (List<ServiceData>) -> Unit {
    override fun invoke(services: List<ServiceData>) {
        binding.statusText.text = services.filter { it.serviceStatus.isAuthenticated() }.joinToString(", ") { it.profilesString }
    }
}
