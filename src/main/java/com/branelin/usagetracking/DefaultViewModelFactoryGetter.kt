/*
 * Returns the host activity's default ViewModel factory. requireActivity throws if the fragment is
 * not attached.
 */
package com.branelin.usagetracking

import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter(private val fragment: KycOcrStep1Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
