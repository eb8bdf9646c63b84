/*
 * Supplies the host activity's default creation extras for OcrStep2Fragment's activity-scoped
 * view model; requireActivity throws if the fragment is detached.
 */
package com.branelin.usagetracking

import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasGetter(private val fragment: OcrStep2Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
