/*
 * Told that a background step of MissionManager has finished.
 */
package com.branelin.usagetracking

typealias ResultCallback2 = () -> Unit
