/*
 * Returns the activity's default view-model creation extras on each call, so they are read lazily.
 */
package com.quavatix.accountmeter.demo.ui

import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val activity: MainActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {

        return activity.defaultViewModelCreationExtras
    }
}
