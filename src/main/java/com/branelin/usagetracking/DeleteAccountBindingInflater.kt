/*
 * Inflates the layout for DeleteAccountActivity through the activity's LayoutInflater and wraps it
 * in a DeleteAccountBinding. Ten required child views are looked up by id in a fixed nested order.
 * Each step records its id in missingId before the check, so the first missing view stops the
 * chain and its resource name goes into a NullPointerException. Only the root, the return button
 * and one text view reach the binding; the other views are checked for presence alone.
 */
package com.branelin.usagetracking

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.DeleteAccountBinding

class DeleteAccountBindingInflater(val activity: DeleteAccountActivity) : Function0<DeleteAccountBinding> {
    override fun invoke(): DeleteAccountBinding {
        val inflater: LayoutInflater = activity.layoutInflater
        // A null root with attachToRoot false returns the tree unattached, so the caller must
        // attach it itself, for example through setContentView.
        val view: View = inflater.inflate(R.layout.delete_account, null, false)

        // id of the required view being checked, reported if it is missing
        var missingId = R.id.btn_return
        // Kept in a local because it is passed to the binding; the lookups that are only tested
        // inline are not kept.
        val btnReturn = ViewBindings.findChildViewById<View>(view, R.id.btn_return)
        if (btnReturn != null) {
            missingId = R.id.delete_account_icon
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.delete_account_icon) != null) {
                missingId = R.id.guideline_content_start
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_content_start) != null) {
                    missingId = R.id.guideline_content_end
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_content_end) != null) {
                        missingId = R.id.btn_delete_account
                        val deleteAccountTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btn_delete_account)
                        if (deleteAccountTextView != null) {
                            missingId = R.id.delete_account_note1
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.delete_account_note1) != null) {
                                missingId = R.id.delete_account_note2
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.delete_account_note2) != null) {
                                    missingId = R.id.delete_account_note3
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.delete_account_note3) != null) {
                                        missingId = R.id.delete_account_note4
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.delete_account_note4) != null) {
                                            missingId = R.id.tv_detail
                                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_detail) != null) {
                                                // The cast assumes the layout's top element is a
                                                // ConstraintLayout; any other root type throws
                                                // ClassCastException here.
                                                return DeleteAccountBinding(
                                                    view as ConstraintLayout,
                                                    btnReturn,
                                                    deleteAccountTextView
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then holds that lookup's id. For
        // example, if the first Guideline is absent, missingId is R.id.guideline_content_start and its resource
        // name, not the number, goes into the message.
        val resName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
}
