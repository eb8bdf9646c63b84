/*
 * Returns the activity's ViewModelStore on each call, so it is read lazily.
 */
package com.quavatix.accountmeter.demo.ui

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: MainActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {

        return activity.viewModelStore
    }
}
