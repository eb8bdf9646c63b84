/*
 * OK of the unsupported-WebView warning: closes the dialog.
 */
package com.quavatix.accountmeter.demo.ui

import android.content.DialogInterface

class UnsupportedWebViewListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
