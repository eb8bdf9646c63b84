/*
 * How a sync is started: Automatic, as the service list's per-row sync asks for it.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

enum class ProcessorMode { Automatic }
