/*
 * View binding of layout edit_profile, written by hand in the generated ViewBinding style.
 */
package com.branelin.usagetracking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class EditProfileBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val saveButton: AppCompatImageView,
    @JvmField val nameEdit: TextInputEditText,
    @JvmField val firstFieldView: LinearLayout,
    @JvmField val genderEdit: AppCompatTextView,
    @JvmField val dialogFieldView: LinearLayout,
    @JvmField val birthdayText: AppCompatTextView,
    @JvmField val phoneEdit: TextInputEditText,
    @JvmField val emailText: AppCompatTextView,
    @JvmField val secondFieldView: LinearLayout,
    @JvmField val regionText: AppCompatTextView,
    @JvmField val invitationCodeLayout: TextInputLayout,
    @JvmField val invitationCodeEdit: TextInputEditText,
    @JvmField val submitButton: AppCompatButton
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): EditProfileBinding {
            val root = inflater.inflate(R.layout.edit_profile, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): EditProfileBinding {
            val saveButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.profile_close) ?: throw missing(view, R.id.profile_close)
            val nameEdit = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.profile_name_edit) ?: throw missing(view, R.id.profile_name_edit)
            val firstFieldView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.profile_gender_row) ?: throw missing(view, R.id.profile_gender_row)
            val genderEdit = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.profile_gender_text) ?: throw missing(view, R.id.profile_gender_text)
            val dialogFieldView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.profile_birthday_row) ?: throw missing(view, R.id.profile_birthday_row)
            val birthdayText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.profile_birthday_text) ?: throw missing(view, R.id.profile_birthday_text)
            val phoneEdit = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.profile_phone_edit) ?: throw missing(view, R.id.profile_phone_edit)
            val emailText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.profile_email_text) ?: throw missing(view, R.id.profile_email_text)
            val secondFieldView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.profile_region_row) ?: throw missing(view, R.id.profile_region_row)
            val regionText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.profile_region_text) ?: throw missing(view, R.id.profile_region_text)
            val invitationCodeLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.profile_invitation_code_layout) ?: throw missing(view, R.id.profile_invitation_code_layout)
            val invitationCodeEdit = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.profile_invitation_code_edit) ?: throw missing(view, R.id.profile_invitation_code_edit)
            val submitButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.profile_submit) ?: throw missing(view, R.id.profile_submit)
            return EditProfileBinding(view as ConstraintLayout, saveButton, nameEdit, firstFieldView, genderEdit, dialogFieldView, birthdayText, phoneEdit, emailText, secondFieldView, regionText, invitationCodeLayout, invitationCodeEdit, submitButton)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
