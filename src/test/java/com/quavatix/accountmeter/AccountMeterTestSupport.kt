package com.quavatix.accountmeter

import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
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
    }
}
