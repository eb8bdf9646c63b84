package com.quavatix.accountmeter

import android.os.Looper
import android.webkit.WebView
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk
import com.quavatix.accountmeter.sdk.internal.background.PeriodicSyncWorker
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.data.SyncReason
import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessor
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.WebViewJsBridge
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.DiagnosticSettings
import com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountMeterSdkTest {
    @Test fun periodicSyncIsScheduledItsRunSkipsReconnectServicesAndLogoutClearsEverything() {
        val db = AccountMeterTestSupport.registered()
        val ctx = ContextProvider.appContext
        WorkManager.initialize(ctx, Configuration.Builder().setExecutor { it.run() }.build())
        runBlocking(Dispatchers.IO) { AccountMeterSdk.schedulePeriodicSync() }
        assertTrue(InternalSettings2.store.getBoolean("termsAgreed"))
        assertEquals(1, WorkManager.getInstance(ctx).getWorkInfosByTag("PeriodicSyncWorker").get().size)
        AccountMeterTestSupport.settle()
        runBlocking(Dispatchers.IO) { db.openHelper.writableDatabase.execSQL("UPDATE service SET status = 'REQUIRES_RECONNECTION' WHERE id = 'tunebox'") }

        val result = runBlocking(Dispatchers.IO) { PeriodicSyncWorker.syncScheduler.sync(ctx, SyncReason.Periodic) }

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(1, AccountMeterTestSupport.count(db, "SELECT COUNT(*) FROM sync_activity WHERE service_id = 'tunebox' AND result = 'NeedsReconnection'"))
        runBlocking(Dispatchers.IO) { AccountMeterSdk.logout() }
        AccountMeterTestSupport.settle()
        assertNull(AccountMeterSettings.getString("clientId"))
        assertEquals(0, AccountMeterTestSupport.count(db, "SELECT COUNT(*) FROM sync_activity"))
        assertTrue(WorkManager.getInstance(ctx).getWorkInfosByTag("PeriodicSyncWorker").get().all { it.state.isFinished })
    }

    @Test fun acceptTermsRecordsTheAcceptanceTimeOnlyOnce() {
        AccountMeterTestSupport.registered()
        // off the main thread the registration task runs before acceptTerms returns
        runBlocking(Dispatchers.IO) { AccountMeterSdk.acceptTerms() }
        val accepted = DiagnosticSettings.store.getLong("acceptedTermsVirtualTime")
        runBlocking(Dispatchers.IO) { AccountMeterSdk.acceptTerms() }
        assertTrue(InternalSettings2.store.getBoolean("termsAgreed"))
        assertTrue(accepted > 0)
        assertEquals(accepted, DiagnosticSettings.store.getLong("acceptedTermsVirtualTime"))
    }

    @Test fun bridgeStoresTokensAndViewingActivityAndItsSyncStatusEndsTheSync() {
        val db = AccountMeterTestSupport.registered()
        val processor = ServiceProcessor("videoflix", AccountMeterState.scope, db)
        val bridge = WebViewJsBridge(processor, WebView(ContextProvider.appContext))
        bridge.setToken("session", "first")
        bridge.setToken("session", "second")
        bridge.setCurrentProfile("Ann", "p1")
        val watched = """{"title":"Film","dateWatchedMillisecondsSinceEpoch":1700000000000,"mediaId":"m1","watchTimeSecs":60}"""
        bridge.addViewingActivity(watched, null)
        bridge.addViewingActivity(watched, null)
        bridge.addViewingActivity("""{"title":"Trailer","mediaId":"m2"}""", null)
        // with neither a media id nor a parent media id the stored entry is still found
        val unnamed = """{"title":"Clip","dateWatchedMillisecondsSinceEpoch":1700000000000}"""
        bridge.addViewingActivity(unnamed, null)
        bridge.addViewingActivity(unnamed, null)

        assertEquals("second", bridge.getToken("session"))
        assertEquals(1, AccountMeterTestSupport.count(db, "SELECT COUNT(*) FROM token WHERE key_name = 'session' AND date_expired IS NULL"))
        assertEquals(3, AccountMeterTestSupport.count(db, "SELECT COUNT(*) FROM viewing_activity WHERE service_id = 'videoflix'"))

        // the hidden-WebView sync runs no page script here: its status comes through the bridge
        processor.startSync(SyncReason.Manual, false)
        while (processor.timeoutTimer == null) shadowOf(Looper.getMainLooper()).idle()
        bridge.setSyncStatus("Success", "")
        AccountMeterTestSupport.settle()

        assertEquals(1, AccountMeterTestSupport.count(db, "SELECT COUNT(*) FROM sync_activity WHERE service_id = 'videoflix' AND result = 'Success'"))
        assertEquals(1, AccountMeterTestSupport.count(db, "SELECT COUNT(*) FROM service WHERE id = 'videoflix' AND status = 'CONNECTED' AND performed_first_sync = 1"))
        // the first successful sync discards what was recorded without a watch date
        assertEquals(0, AccountMeterTestSupport.count(db, "SELECT COUNT(*) FROM viewing_activity WHERE date_watched IS NULL"))
    }
}
