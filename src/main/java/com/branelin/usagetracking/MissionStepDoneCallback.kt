/*
 * Told that a background step of MissionManager has finished.
 */
package com.branelin.usagetracking

typealias MissionStepDoneCallback = () -> Unit
