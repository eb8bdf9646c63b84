/*
 * Runs a function as a Runnable (BaseFragment.postToUi).
 */
package com.branelin.usagetracking

class CallbackRunnable(private val cb: () -> Unit, private val id: Int) : Runnable {
    override fun run() {
        cb()
    }
}
