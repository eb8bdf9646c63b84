package com.quavatix.accountmeter

import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import org.robolectric.Robolectric
import stubserver.ReplacementServer

/** One replacement server for every account-meter test (the SDK's settings objects live for the whole run). */
object AccountMeterTestSupport {
    val server = ReplacementServer.start(0).also {
        System.setProperty("accountmeter.server.url", "http://localhost:${it.address.port}/am/")
    }

    /** What Android does for the manifest's <provider> before the app starts. */
    fun start() {
        server.address
        Robolectric.setupContentProvider(ContextProvider::class.java)
    }
}
