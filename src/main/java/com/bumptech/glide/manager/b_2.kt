/*
 * Combines several unrelated interface implementations in one class: listener callbacks, a
 * three-digit ASCII status parser and a passthrough for zza (library bodies the real libraries
 * provide). The periodic-sync routine that was merged in here is the account meter's
 * SyncScheduler.
 */
package com.bumptech.glide.manager

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import codec.AsciiMarshaller
import codec.CodecCharsets
import com.google.android.gms.internal.measurement.zzrj
import com.google.android.gms.measurement.internal.F0
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk
import com.quavatix.accountmeter.sdk.external.ConnectionState
import com.quavatix.accountmeter.sdk.internal.background.DeleteServicesLambda
import com.quavatix.accountmeter.sdk.internal.background.HeartbeatTimerTask
import com.quavatix.accountmeter.sdk.internal.background.LoadServicesLambda
import com.quavatix.accountmeter.sdk.internal.background.PeriodicSyncWorker
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.data.ConfigEntity
import com.quavatix.accountmeter.sdk.internal.data.SyncReason
import com.quavatix.accountmeter.sdk.internal.data.SyncStatus
import com.quavatix.accountmeter.sdk.internal.data.SyncType
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessor
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessorManifest
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class b_2 : f_2, F0, AsciiMarshaller {

    override fun a(listener: g) {
        listener.onStart()
    }

    override fun toAsciiBytes(value: Any?): ByteArray {
        // The cast runs before the throw, so a non-Int value fails with ClassCastException
        // instead; encoding is never supported.
        value as Int?
        throw UnsupportedOperationException()
    }

    override fun c(listener: g) {
    }

    // Parses a three-digit ASCII status code.
    override fun parseAsciiBytes(status: ByteArray): Any {
        if (status.size < 3) {
            throw NumberFormatException("Malformed status code ".plus(String(status, CodecCharsets.charset)))
        }
        // Only the first three bytes are used, each minus 48 giving one digit; for the bytes of
        // "204" that is 2*100 + 0*10 + 4 = 204, and any further bytes are ignored.
        return (status[2] - 48) + ((status[1] - 48) * 10) + ((status[0] - 48) * 100)
    }

    override fun zza(): Any? {
        return zzrj.zzi()
    }
}
