/*
 * The home screen's account-load result is handled by UploadResponseHandler (the same arguments
 * and duty under its R8-era name).
 */
package com.branelin.usagetracking

typealias HomeAccountCallback = UploadResponseHandler

/**
 * "Error " + the locale code, as the home news shows when Remote Config gave nothing.
 */
fun buildFileUrl(prefix: String, code: String) = prefix + code
