/*
 * Closing a success dialog needs nothing further.
 */
package com.branelin.usagetracking.widget

class SuccessDialogListener : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {}
}
