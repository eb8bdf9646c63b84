package com.quavatix.accountmeter

import com.quavatix.accountmeter.sdk.external.PruneOldSyncDataAction
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.data.Token
import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import com.quavatix.accountmeter.sdk.internal.network.RegistrationClient
import com.quavatix.accountmeter.sdk.internal.network.RegistrationResultParser
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessorManifest
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
import com.quavatix.accountmeter.sdk.internal.settings.SettingsFetchTask
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountMeterDataTest {
    private lateinit var db: AccountMeterDatabase

    @Before fun open() {
        AccountMeterTestSupport.start()
        db = AccountMeterDatabase.getDatabase(ContextProvider.appContext, AccountMeterState.scope)
        AccountMeterState.database = db
        count("SELECT COUNT(*) FROM service")
        AccountMeterTestSupport.settle()
    }

    private fun count(sql: String) = runBlocking(Dispatchers.IO) { db.query(sql, null).use { it.moveToFirst(); it.getInt(0) } }

    @Test fun manifestKeepsTheBestSupportedVersionAndAddsServiceRows() {
        val clientId = RegistrationResultParser(RegistrationClient(AccountMeterSettings.getString("urlRegistration")!!,
            "p0000001.am@meter.example", "n".toByteArray()).execute()).clientId
        SettingsFetchTask(AccountMeterSettings, clientId).call()
        InternalSettings2.clear()
        ServiceProcessorManifest.refreshManifest()
        AccountMeterTestSupport.settle()
        assertEquals(mapOf("videoflix" to "1.2.0", "tunebox" to "2.0.1"),
            ServiceProcessorManifest.items.mapValues { it.value.serviceProcessorVersion })
        assertEquals(true, ServiceProcessorManifest.getProcessorScript("tunebox").contains("rmLoginProcessor"))
        assertNotNull(runBlocking { db.getDiagnosticLogDao().getService("videoflix") })
    }

    @Test fun processorFilesOutsideTheirDirectoryAreRefused() {
        assertEquals(false, ServiceProcessorManifest.downloadFile("videoflix", "http://localhost:1/x.js", "../evil.js"))
    }

    @Test fun pruneDeletesTokensExpiredMoreThan14DaysAgo() {
        runBlocking(Dispatchers.IO) {
            db.openHelper.writableDatabase.execSQL("INSERT INTO service (id, status, performed_first_sync, virtual_time_of_last_sync_attempt, virtual_time_of_last_successful_sync) VALUES ('svc', 'CONNECTED', 1, 0, 0)")
            val day = 86400000L
            for (age in listOf(20L, 1L)) {
                db.getLogDao().tokenInsertionAdapter.insert(Token("svc", "k$age", "v", Date(), Date(System.currentTimeMillis() - age * day)))
            }
            withContext(Dispatchers.Default) { PruneOldSyncDataAction()() }
        }
        assertEquals(1, count("SELECT COUNT(*) FROM token"))
    }
}
