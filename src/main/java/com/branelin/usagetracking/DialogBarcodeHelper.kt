/*
 * Combines a static launcher for DialogLargeImageActivity with a barcode writer. d() encodes the
 * contents in the given zxing format through zxing's MultiFormatWriter.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.content.Intent
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

class DialogBarcodeHelper {

    companion object {
        @JvmStatic
        fun launchDialog(activity: Activity, titleRes: Int, messageRes: Int, imageRes: Int) {
            // The action extra is always this fixed value; callers choose only the title, message
            // and image.
            val actionCode = R.string.dialog_action_ok
            val filler = DialogIntentFiller(titleRes, messageRes, imageRes, actionCode)

            val context = activity.applicationContext
            val targetClass = DialogLargeImageActivity::class.java
            val intent = Intent(context, targetClass)
            
            // Extras must be filled in before startActivity, because the intent is handed over at
            // that call.
            filler.invoke(intent)
            
            activity.startActivity(intent)
            // Called right after startActivity so the given animation pair applies to this
            // transition.
            activity.overridePendingTransition(17432576, 17432577)
        }
    }

    fun d(contents: String?, format: BarcodeFormat, width: Int, height: Int, hints: Map<EncodeHintType, *>?): BitMatrix =
        MultiFormatWriter().encode(contents, format, width, height, hints)
}
