/*
 * Turns the result of a file-picker activity into the Uri array that a pending web file-chooser
 * callback expects, then clears that callback. Multiple selections are read from clipData and a
 * single one from the data string. A cancel, any other result code, or missing data delivers null
 * instead.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class FileChooserResultCallback(val activity: SurveyAlchemerWebActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val data = result.data
        Log.d("FileChooser", "Result code: " + resultCode + ", data: " + data)
        val results: Array<Uri>? = when (resultCode) {
            Activity.RESULT_OK -> {
                if (data != null) {
                    val dataString = data.dataString
                    val clipData = data.clipData
                    Log.d("FileChooser", "dataString: " + dataString + ", clipData: " + clipData)
                    // clipData is checked before dataString, so a multi-select result is read in
                    // full even when dataString is also set; three clip items give a three-element
                    // array.
                    if (clipData != null) {
                        val itemCount = clipData.itemCount
                        val uriArray = Array<Uri>(itemCount) { i -> clipData.getItemAt(i).uri }
                        Log.d("FileChooser", "Multiple files selected: " + itemCount)
                        uriArray
                    } else if (dataString != null) {
                        val uri = dataString
                        Log.d("FileChooser", "Single file selected: $dataString")
                        arrayOf<Uri>(Uri.parse(uri))
                    } else {
                        null
                    }
                } else {
                    Log.w("FileChooser", "RESULT_OK but data is null")
                    null
                }
            }
            Activity.RESULT_CANCELED -> {
                Log.d("FileChooser", "User canceled file selection")
                null
            }
            else -> {
                Log.w("FileChooser", "Unexpected result code: " + resultCode)
                null
            }
        }
        // Null is still delivered on cancel so the waiting chooser is released. Clearing the field
        // afterwards makes a second result do nothing, and a later chooser must set a new
        // callback.
        activity.filePathCallback?.onReceiveValue(results)
        activity.filePathCallback = null
    }
}
