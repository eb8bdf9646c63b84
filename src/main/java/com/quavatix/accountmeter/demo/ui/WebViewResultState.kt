/*
 * Result codes WebViewActivity returns: 1 connected, 2 disconnected (set by the setup savers),
 * and the cancel of its action button.
 */
package com.quavatix.accountmeter.demo.ui

object WebViewResultState {
    const val REQUEST_CANCELLED = 0
}
