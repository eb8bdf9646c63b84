/*
 * WebChromeClient for SurveyAlchemerWebActivity whose real work is the page's file picker.
 * onShowFileChooser hands the WebView's callback to the activity and builds a picking Intent, from
 * the page's parameters or from a generic any-file fallback. It then launches that Intent through
 * the activity's fileChooserLauncher. The console and alert overrides return what the base class
 * returns.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.branelin.usagetracking.test.BaseWebChromeClient

open class SurveyAlchemerChromeClient(val activity: SurveyAlchemerWebActivity) : BaseWebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage != null) {
            consoleMessage.message()
        }
        return super.onConsoleMessage(consoleMessage)
    }



    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        return super.onJsAlert(view, url, message, result)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Any callback still pending from an earlier chooser is answered with null first, because
        // WebView expects each callback to be answered before another chooser opens.
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = filePathCallback
        
        Log.d("FileChooser", "onShowFileChooser called")
        Log.d("FileChooser", "fileChooserParams: $fileChooserParams")
        
        // First try to use createIntent() from fileChooserParams if available
        var intent: Intent? = null
        try {
            // A thrown exception is treated like a null intent, so the generic fallback still
            // runs.
            intent = fileChooserParams?.createIntent()
            if (intent != null) {
                Log.d("FileChooser", "Using fileChooserParams.createIntent()")
            }
        } catch (e: Exception) {
            Log.w("FileChooser", "Failed to create intent from params: ${e.message}")
            intent = null
        }
        
        // If no intent from params, create a comprehensive intent for all file types
        if (intent == null) {
            // The fallback accepts any MIME type from any openable source and allows several files
            // at once.
            intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"  // Allow all file types
            
            // Allow selecting multiple files
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            
            Log.d("FileChooser", "Using fallback intent")
        }
        
        // Wrap the intent in a chooser
        val chooserIntent = Intent.createChooser(intent, "Select File")
        
        return try {
            Log.d("FileChooser", "Launching file chooser")
            // Returning true tells WebView that filePathCallback will be answered later.
            activity.fileChooserLauncher.launch(chooserIntent)
            true
        } catch (e: Exception) {
            Log.e("FileChooser", "Failed to launch file chooser: ${e.message}")
            // On a failed launch the callback is answered with null and cleared, and false tells
            // WebView no chooser was shown.
            activity.filePathCallback?.onReceiveValue(null)
            activity.filePathCallback = null
            false
        }
    }
}
