/*
 * Supplies the KycOcrActivity's default view model factory each time it is asked, for lazy view
 * model creation.
 */
package com.branelin.usagetracking

import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider2(
  val activity: KycOcrActivity
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
