/*
 * Turns log calls into DiagnosticLog rows that are written to the Room database in the order the
 * calls were made. The verbose, warning and error entry points replace a null component with a
 * default and strip email addresses from the four value strings. enqueue then builds the row. Each
 * insert is a lazily started coroutine sent into an unbounded channel. A single consumer, launched
 * when the object initialises, joins each job in turn, so inserts run one after another and never
 * overlap. When no database instance exists, the entry is discarded.
 */
package com.quavatix.accountmeter.sdk.internal.utils

import androidx.room.CoroutinesRoom
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.data.DiagnosticLog
import com.quavatix.accountmeter.sdk.internal.data.EventInsertCallable
import com.quavatix.accountmeter.sdk.internal.data.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import java.util.Date

object AppLogger {

    /**
     * With a SupervisorJob, a failed child does not cancel the scope, so the consumer loop keeps
     * running. No dispatcher is given, so Dispatchers.Default runs the work.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /** A channel that consumes coroutines in the order they were received by using .join() */
    private val channel = Channel<Job>(Channel.UNLIMITED)

    init {
        scope.launch {
            // Joining a LAZY job both starts it and waits for it. The next job is therefore not
            // taken from the channel until the previous insert has finished.
            channel.consumeEach { it.join() }
        }
    }

    fun enqueue(
        level: LogLevel,
        component: String,
        message: String,
        value1: String?,
        value2: String?,
        value3: String?,
        value4: String?,
    ) {
        // The instance is read once per call. If it is null, nothing is queued and the entry is
        // lost.
        val db = AccountMeterDatabase.instance
        if (db != null) {
            // The timestamp is the moment of the call, not the moment of the insert, so queued
            // rows keep their true order in time.
            val event = DiagnosticLog(
                dateCreated = Date(),
                level = level,
                component = component,
                message = message,
                value1 = value1,
                value2 = value2,
                value3 = value3,
                value4 = value4,
                savedToDgp = false,
            )
            // LAZY start keeps the insert idle until the consumer joins it. With UNLIMITED
            // capacity, trySend never fails for lack of room. This channel is never closed here.
            channel.trySend(scope.launch(start = CoroutineStart.LAZY) {

                try {
                    val dao = db.getTokenDao()
                    // The true flag asks Room to run EventInsertCallable inside a transaction on
                    // the database that owns the DAO.
                    CoroutinesRoom.execute(dao.database, true, EventInsertCallable(dao, event))
                } catch (e: Exception) {
                    // A log entry that cannot be stored is dropped
                }
            })
        }
    }

    /**
     * This is the default-argument form. Callers can omit trailing values, and the Full variant
     * receives all four explicitly.
     */
    fun reportError(
        component: String?,
        message: String,
        value1: String? = null,
        value2: String? = null,
        value3: String? = null,
        value4: String? = null
    ) {
        reportErrorFull(
            component,
            message,
            value1,
            value2,
            value3,
            value4,
        )
    }

    /**
     * The shaping matches the verbose and warning variants: the component defaults to "Account
     * Meter", each non-null value is scrubbed, and only the level differs.
     */
    fun reportErrorFull(
        component: String?,
        message: String,
        value1: String?,
        value2: String?,
        value3: String?,
        value4: String?,
    ) {
        enqueue(
            level = LogLevel.Error,
            component = component ?: "Account Meter",
            message = message,
            value1 = value1?.let { scrubEmails(it) },
            value2 = value2?.let { scrubEmails(it) },
            value3 = value3?.let { scrubEmails(it) },
            value4 = value4?.let { scrubEmails(it) },
        )
    }

    private fun scrubEmails(text: String): String {
        var s = text

        /** Removes an email address from a line of text */
        val emailRegex = Regex("[a-z0-9._%+-]{1,64}@[a-z0-9-.]{1,255}\\.[a-z]{2,64}", RegexOption.IGNORE_CASE)

        // The search restarts after every removal because the string has shifted. Each pass
        // deletes at least one character, so the loop ends once find returns null.
        do {
            val match = emailRegex.find(s)
            if (match != null) {
                s = s.removeRange(match.range)
            }
        } while (match != null)

        // Also catch email addresses whose '@' has been percent-encoded as %40.
        val percentEncodedEmailRegex = Regex(
            "[a-z0-9._%+-]{1,64}%40[a-z0-9-.]{1,255}\\.[a-z]{2,64}",
            RegexOption.IGNORE_CASE
        )

        // The second pass runs on text already stripped of plain addresses, so it only sees
        // encoded forms that are left over.
        do {
            val match = percentEncodedEmailRegex.find(s)
            if (match != null) {
                s = s.removeRange(match.range)
            }
        } while (match != null)

        return s
    }

    /**
     * This is the default-argument entry point for verbose entries. It passes straight through to
     * logVerboseFull.
     */
    fun logVerbose(
        component: String?,
        message: String,
        value1: String? = null,
        value2: String? = null,
        value3: String? = null,
        value4: String? = null
    ) {
        logVerboseFull(
            component,
            message,
            value1,
            value2,
            value3,
            value4,
        )
    }

    fun logVerboseFull(
        component: String?,
        message: String,
        value1: String?,
        value2: String?,
        value3: String?,
        value4: String?,
    ) {
        enqueue(
            level = LogLevel.Verbose,
            component = component ?: "Account Meter",
            message = message,
            value1 = value1?.let { scrubEmails(it) },
            value2 = value2?.let { scrubEmails(it) },
            value3 = value3?.let { scrubEmails(it) },
            value4 = value4?.let { scrubEmails(it) },
        )
    }

    /**
     * This is the default-argument entry point for warnings. It passes straight through to
     * logWarningFull.
     */
    fun logWarning(
        component: String?,
        message: String,
        value1: String? = null,
        value2: String? = null,
        value3: String? = null,
        value4: String? = null
    ) {
        logWarningFull(
            component,
            message,
            value1,
            value2,
            value3,
            value4,
        )
    }

    fun logWarningFull(
        component: String?,
        message: String,
        value1: String?,
        value2: String?,
        value3: String?,
        value4: String?,
    ) {
        enqueue(
            level = LogLevel.Warning,
            component = component ?: "Account Meter",
            message = message,
            value1 = value1?.let { scrubEmails(it) },
            value2 = value2?.let { scrubEmails(it) },
            value3 = value3?.let { scrubEmails(it) },
            value4 = value4?.let { scrubEmails(it) },
        )
    }
}
