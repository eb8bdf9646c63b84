/*
 * A dialog callback with nothing to do once the dialog is closed.
 */
package com.branelin.usagetracking

class NoopCallback(private val id: Int) : () -> Unit {
    override fun invoke() {
    }
}
