/*
 * One reward row; the adapter shows only its three strings, not dateTime.
 */
package com.branelin.usagetracking

data class RewardHistory(val dateTime: Long, val dateString: String, val title: String, val points: String)
