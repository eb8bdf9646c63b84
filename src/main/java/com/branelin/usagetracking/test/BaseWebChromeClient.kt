/*
 * The WebChromeClient the survey web screens' chrome clients extend; it adds nothing to the
 * platform's.
 */
package com.branelin.usagetracking.test

import android.webkit.WebChromeClient

open class BaseWebChromeClient : WebChromeClient()
