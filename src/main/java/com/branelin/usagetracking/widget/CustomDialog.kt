/*
 * The dialog showCustomDialog fills: the message-dialog theme with a titled frame (binding) whose
 * dialogBase the caller's content is built against.
 */
package com.branelin.usagetracking.widget

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import com.branelin.usagetracking.R
import com.branelin.usagetracking.databinding.CustomDialogBinding

class CustomDialog(context: Context) : AppCompatDialog(context, R.style.MessageDialogTheme) {
    val binding = CustomDialogBinding.inflate(LayoutInflater.from(context), null)
}
