/*
 * Exposes two methods to JavaScript on a WebActivity or survey page, each logging its argument and showing
 * it as a short toast.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast

class JsToastInterface {
    val activity: Activity


    /** Instantiate the interface and set the context  */
    constructor(mContext: Activity) {
        activity = mContext
    }

    /** Show the child count from the web page as a toast  */
    @JavascriptInterface
    fun childCount(child: Int) {
        // The Int is turned into text first because makeText with an Int argument would be read as
        // a string resource id.
        Log.e("telratix", "childCount: " + child)
        Toast.makeText(activity, child.toString(), Toast.LENGTH_SHORT).show()
    }

    /** Show a toast from the web page  */
    @JavascriptInterface
    fun showToast(toast: String) {
        Log.e("telratix", "showToast: " + toast)
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show()
    }
}
