/*
 * View binding of layout delete_account, written by hand in the generated ViewBinding style.
 * Built by DeleteAccountBindingInflater.
 */
package com.branelin.usagetracking.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class DeleteAccountBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val btnReturn: View,
    @JvmField val btnDeleteAccount: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
