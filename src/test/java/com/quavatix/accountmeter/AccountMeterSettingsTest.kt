package com.quavatix.accountmeter

import android.os.SystemClock
import com.quavatix.accountmeter.sdk.internal.network.RegistrationClient
import com.quavatix.accountmeter.sdk.internal.network.RegistrationResultParser
import com.quavatix.accountmeter.sdk.internal.network.RegistrationStatus
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.PersistentStore
import com.quavatix.accountmeter.sdk.internal.settings.SettingsFetchTask
import com.quavatix.accountmeter.sdk.internal.settings.StoreEditor
import com.quavatix.accountmeter.sdk.internal.settings.TimeCorrectionSettings
import com.quavatix.accountmeter.sdk.internal.utils.ClockSync
import java.util.Date
import kotlin.math.abs
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountMeterSettingsTest {
    @Before fun provider() {
        AccountMeterTestSupport.start()
    }

    private fun register(user: String) = RegistrationResultParser(
        RegistrationClient(AccountMeterSettings.getString("urlRegistration")!!, user, "nonce".toByteArray()).execute())

    @Test fun timeSyncStoresBootTimeAndCurrentTimeFollowsIt() {
        ClockSync.syncTime()
        val boot = ClockSync.readLong("bootDateTime")
        assertTrue(abs(boot + SystemClock.elapsedRealtime() - System.currentTimeMillis()) < 5000)
        assertTrue(abs(ClockSync.currentTime().date.time - System.currentTimeMillis()) < 5000)
    }

    @Test fun settingsFetchMergesValuesNotifiesAndPersists() {
        val registration = register("p0000001.am@meter.example")
        assertEquals(RegistrationStatus.SUCCESS, registration.status)
        AccountMeterSettings.clear()
        val changed = HashSet<String>()
        AccountMeterSettings.listeners.add { changed.addAll(it) }
        assertTrue(SettingsFetchTask(AccountMeterSettings, registration.clientId).call())
        assertTrue("customerPublicKey" in changed)
        val manifestUrl = AccountMeterSettings.getString("serviceProcessorManifestUrl")!!
        assertTrue(manifestUrl.endsWith("/am/manifest"))

        AccountMeterSettings.store.executor.submit {}.get()
        assertEquals(manifestUrl, PersistentStore.decode(AccountMeterSettings.store.file.readBytes())["serviceProcessorManifestUrl"])
    }

    @Test fun adjustedTimeAddsTheStoredDrift() {
        val settings = TimeCorrectionSettings.instance
        StoreEditor(settings.store).apply { modifications["clockDrift"] = "10000" }.commit()
        assertEquals(15000L, ClockSync.toAdjustedTime(Date(5000)).date.time)
    }

    @Test fun unknownUserIsRefused() {
        assertEquals(RegistrationStatus.INVALID_CREDENTIALS, register("nobody@meter.example").status)
    }

    @Test fun timeCorrectionListenersAreNotified() {
        val changed = HashSet<String>()
        TimeCorrectionSettings.instance.listeners.add { changed.addAll(it) }
        TimeCorrectionSettings.instance.onKeysAffected(hashSetOf("clockDrift"))
        assertEquals(setOf("clockDrift"), changed)
    }
}
