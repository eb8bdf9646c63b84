/*
 * Supplies, on demand, either a view model store or default view model creation extras from an
 * activity, chosen by type.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.BaseActivity
import com.quavatix.accountmeter.demo.ui.ServiceDetailsActivity
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(
    private val activity: BaseActivity,
    private val type: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (type) {
            // The cast throws ClassCastException if the activity is not the class that this type
            // expects.
            0 -> (activity as KycOcrActivity).viewModelStore
            else -> (activity as ServiceDetailsActivity).defaultViewModelCreationExtras
        }
    }
}
