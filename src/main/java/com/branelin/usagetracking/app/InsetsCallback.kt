/*
 * Told the status-bar top inset and the navigation-bar bottom inset, in pixels.
 */
package com.branelin.usagetracking.app

typealias InsetsCallback = (Int, Int) -> Unit
