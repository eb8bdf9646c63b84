/*
 * Builds a device dialog's content view: inflates a layout against the dialog's parent, checks
 * that three required children exist, wraps the root and confirm button in a binding, and wires
 * the confirm button to a listener given the dialog, activity, adapter and device record.
 */
package com.branelin.usagetracking

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.data.obj.DeviceRecord
import com.branelin.usagetracking.databinding.DialogViewBinding

class DialogContentFactory(
    val adapter: DeviceViewHolder,
    val activity: DeviceActivity,
    val item: DeviceRecord
) : (AppCompatDialog, ViewGroup) -> View {
    override fun invoke(dialog: AppCompatDialog, parent: ViewGroup): View {
        // attachToRoot is false, so parent only supplies layout params and the returned view is
        // attached by whoever hosts the dialog.
        val dialogView = activity.layoutInflater.inflate(
            R.layout.dialog_view,
            parent,
            false
        )

        // Reports the first required view that the layout lacks.
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + dialogView.resources.getResourceName(id)
        )

        val btnConfirm = ViewBindings.findChildViewById<AppCompatTextView>(dialogView, R.id.btn_confirm)
            ?: missingView(R.id.btn_confirm)
        // These two views are only checked for presence and not kept; a missing one throws
        // NullPointerException naming its resource.
        ViewBindings.findChildViewById<AppCompatTextView>(dialogView, R.id.tv_message) ?: missingView(R.id.tv_message)
        ViewBindings.findChildViewById<AppCompatTextView>(dialogView, R.id.tv_detail) ?: missingView(R.id.tv_detail)

        val itemButtonBinding = DialogViewBinding(dialogView as ConstraintLayout, btnConfirm)

        itemButtonBinding.btnConfirm.setOnClickListener(
            DialogConfirmClickListener(dialog, activity, adapter, item)
        )
        return itemButtonBinding.root
    }
}
