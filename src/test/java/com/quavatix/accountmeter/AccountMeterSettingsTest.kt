package com.quavatix.accountmeter

import android.os.SystemClock
import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import com.quavatix.accountmeter.sdk.internal.network.RegistrationClient
import com.quavatix.accountmeter.sdk.internal.network.RegistrationResultParser
import com.quavatix.accountmeter.sdk.internal.network.RegistrationStatus
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.PersistentStore
import com.quavatix.accountmeter.sdk.internal.settings.SettingsFetchTask
import com.quavatix.accountmeter.sdk.internal.settings.TimeCorrectionSettings
import com.quavatix.accountmeter.sdk.internal.settings.loadStoreCoroutine
import com.quavatix.accountmeter.sdk.internal.utils.ClockSync
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ReplacementServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountMeterSettingsTest {
    companion object {
        private val server = ReplacementServer.start(0).also {
            System.setProperty("accountmeter.server.url", "http://localhost:${it.address.port}/am/")
        }

        @AfterClass @JvmStatic fun stop() = server.stop(0)
    }

    @Before fun provider() {
        Robolectric.setupContentProvider(ContextProvider::class.java)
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
        val changed = HashSet<String>()
        AccountMeterSettings.listeners.add { changed.addAll(it) }
        assertTrue(SettingsFetchTask(AccountMeterSettings, registration.clientId).call())
        assertTrue("customerPublicKey" in changed)
        val manifestUrl = AccountMeterSettings.getString("serviceProcessorManifestUrl")!!
        assertTrue(manifestUrl.endsWith("/am/manifest"))

        AccountMeterSettings.store.executor.submit {}.get()
        val reread = Ref.ObjectRef<PersistentStore?>()
        reread.element = PersistentStore(ContextProvider.appContext, "rushsdk_AccountMeterSettings")
        runBlocking { loadStoreCoroutine(reread) }
        assertEquals(manifestUrl, reread.element!!.getString("serviceProcessorManifestUrl"))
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
