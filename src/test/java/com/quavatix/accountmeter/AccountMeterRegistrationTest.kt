package com.quavatix.accountmeter

import com.quavatix.accountmeter.sdk.internal.core.RegistrationRequest
import com.quavatix.accountmeter.sdk.internal.core.RegistrationSequence
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.files.InternalFileStore
import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessorManifest
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
import com.quavatix.accountmeter.sdk.internal.settings.LegalDocumentSettings
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountMeterRegistrationTest {
    @Before fun start() {
        AccountMeterTestSupport.start()
        AccountMeterState.database = AccountMeterDatabase.getDatabase(ContextProvider.appContext, AccountMeterState.scope)
    }

    private fun register(user: String): String {
        var outcome = ""
        runBlocking { RegistrationSequence(RegistrationRequest(user, { outcome = "ok" }, { outcome = it })).run() }
        return outcome
    }

    @Test fun registerStoresIdentityDocumentsTimeAndProcessors() {
        InternalSettings2.clear()
        assertEquals("ok", register("p0000001.am@meter.example"))
        AccountMeterTestSupport.settle()
        assertNotNull(AccountMeterSettings.getString("clientId"))
        assertEquals("2.1", LegalDocumentSettings.getString("downloadedTermsVersion"))
        assertNotNull(InternalFileStore.readFileText("rushsdk_htmlFiles", "privacy.html"))
        assertEquals(setOf("videoflix", "tunebox"), ServiceProcessorManifest.items.keys)
        assertNotNull(InternalSettings2.getString("totpSec"))
    }

    @Test fun unknownUserFailsWithInvalidCredentials() {
        assertEquals("Invalid credentials", register("nobody@meter.example"))
    }
}
