package com.quavatix.accountmeter

import com.quavatix.accountmeter.sdk.internal.background.HeartbeatTimerTask
import com.quavatix.accountmeter.sdk.internal.core.Environment2
import com.quavatix.accountmeter.sdk.internal.core.MonitorManager
import com.quavatix.accountmeter.sdk.internal.core.RegistrationRequest
import com.quavatix.accountmeter.sdk.internal.core.RegistrationSequence
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.dgp.CacheFileFilter
import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountMeterHeartbeatTest {
    @Test fun heartbeatStoresAnEncryptedDgpAndUploadsIt() {
        AccountMeterTestSupport.start()
        val db = AccountMeterDatabase.getDatabase(ContextProvider.appContext, AccountMeterState.scope)
        AccountMeterState.database = db
        runBlocking { RegistrationSequence(RegistrationRequest("p0000001.am@meter.example", {}, {})).run() }
        InternalSettings2.clear()
        MonitorManager.startTime = null // no DGP running yet (another test may have started one), so this heartbeat saves one
        val uploadsBefore = InternalSettings2.store.getLong("lastDgpUploadVirtualTime")

        runBlocking(Dispatchers.IO) { HeartbeatTimerTask(db)(this) }

        assertTrue(InternalSettings2.store.getLong("lastDgpCreatedVirtualTime") > 0)
        assertTrue(InternalSettings2.store.getLong("lastDgpUploadVirtualTime") > uploadsBefore)
        assertEquals(0, Environment2.dgpStore.directory.listFiles(CacheFileFilter())!!.size)
    }
}
