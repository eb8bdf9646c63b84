/*
 * Opened by DialogBarcodeHelper.launchDialog: shows the "dialogTitle", "dialogMessage",
 * "dialogImageRes" and "dialogAction" extras in an image dialog and closes when the dialog does.
 */
package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showImageDialog

class DialogLargeImageActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE, LargeImageBindingFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        MessageDialogs.showImageDialog(
            this,
            getString(intent.getIntExtra("dialogTitle", 0)),
            getString(intent.getIntExtra("dialogMessage", 0)),
            intent.getIntExtra("dialogImageRes", 0),
            getString(intent.getIntExtra("dialogAction", 0)),
            true
        ) { ActivityNavigator.finishActivity(this) }
    }
}
