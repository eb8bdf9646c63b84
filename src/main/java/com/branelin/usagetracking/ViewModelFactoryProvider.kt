/*
 * Supplies, when invoked, the default ViewModel factory of the activity hosting an
 * OcrStep2Fragment; requireActivity throws if the fragment is not attached.
 */
package com.branelin.usagetracking

import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val owner: OcrStep2Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val requireActivity = owner.requireActivity()
        return requireActivity.defaultViewModelProviderFactory
    }
}
