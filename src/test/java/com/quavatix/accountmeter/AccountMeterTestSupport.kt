package com.quavatix.accountmeter

import com.quavatix.accountmeter.sdk.external.AccountMeterSdk
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import stubserver.ReplacementServer

/** One replacement server for every account-meter test (the SDK's settings objects live for the whole run). */
object AccountMeterTestSupport {
    val server = ReplacementServer.start(0).also {
        System.setProperty("accountmeter.server.url", "http://localhost:${it.address.port}/am/")
    }

    /** What Android does for the manifest's <provider> before the app starts. */
    /** Waits for the work the SDK launched on its scope (static data, service rows). */
    fun settle() = runBlocking { AccountMeterState.scope.coroutineContext[Job]!!.children.forEach { it.join() } }

    fun start() {
        server.address
        Robolectric.setupContentProvider(ContextProvider::class.java)
        // the demo screens read the usage monitor's keep-alive settings
        Robolectric.setupContentProvider(com.quavatix.usagemonitor.android.init.ContextProvider::class.java)
    }

    /** A registered SDK (settings, manifest, service rows) over a fresh database. */
    internal fun registered(): AccountMeterDatabase {
        start()
        val db = AccountMeterDatabase.getDatabase(ContextProvider.appContext, AccountMeterState.scope)
        AccountMeterState.database = db
        val done = CountDownLatch(1)
        var outcome = ""
        AccountMeterSdk.register("p0000001.am@meter.example", { outcome = "ok"; done.countDown() }, { outcome = it; done.countDown() })
        done.await(30, TimeUnit.SECONDS)
        check(outcome == "ok") { outcome }
        settle()
        return db
    }

    internal fun count(db: AccountMeterDatabase, sql: String) =
        runBlocking(Dispatchers.IO) { db.query(sql, null).use { it.moveToFirst(); it.getInt(0) } }
}
