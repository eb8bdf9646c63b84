/*
 * Values stored by name in the sync_activity and diagnostic_log tables.
 */
package com.quavatix.accountmeter.sdk.internal.data

enum class SyncReason { Manual, Initial, Periodic }

enum class SyncStatus { Success, ConnectivityIssue, NeedsReconnection, InternalError }

enum class SyncType { Normal, Deep }

enum class LogLevel { Verbose, Warning, Error }
