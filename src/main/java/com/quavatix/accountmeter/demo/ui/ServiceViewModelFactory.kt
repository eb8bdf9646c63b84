/*
 * Creates a new ServiceViewModel when the requested class is ServiceViewModel or one of its
 * supertypes; any other class throws IllegalArgumentException.
 */
package com.quavatix.accountmeter.demo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel Factory for [ServiceViewModel]
 */
class ServiceViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ServiceViewModel::class.java)) {
            // The unchecked cast holds, because the check above guarantees T can hold a
            // ServiceViewModel.
            return ServiceViewModel() as T
        }
        throw IllegalArgumentException("Unknown ServiceViewModel class")
    }
}
