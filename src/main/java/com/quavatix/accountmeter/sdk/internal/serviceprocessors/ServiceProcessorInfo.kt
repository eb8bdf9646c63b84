/*
 * Static settings of one service processor: its script and icon files, display order and colour,
 * sync interval and time limit, versions, and default login and sync user agents.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

internal typealias ServiceProcessorManifestItem = ServiceProcessorInfo

internal data class ServiceProcessorInfo (
    val serviceName: String,
    val displayIndex: Int,
    val javaScriptFile: String,
    val iconFile: String,
    val syncIntervalMins: Int,
    val maxSyncTimeSecs: Int,
    val color: String,
    val serviceProcessorVersion: String,
    val requiredSdkVersion: String,
    val defaultLoginUserAgentType: ProcessorPlatform,
    val defaultSyncUserAgentType: ProcessorPlatform
)
