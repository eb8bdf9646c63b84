/*
 * Returns the activity's ViewModelStore each time it is invoked, reading it at call time rather
 * than storing it at construction.
 */
package com.quavatix.accountmeter.demo.ui

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider2(private val activity: ServiceDetailsActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
