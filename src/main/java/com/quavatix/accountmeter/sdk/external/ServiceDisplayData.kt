/*
 * Holds how one service is shown: name, position, icon path and color.
 */
package com.quavatix.accountmeter.sdk.external

data class ServiceDisplayData(
    val displayName: String,
    val displayIndex: Int,
    val iconPath: String,
    val color: String
)
