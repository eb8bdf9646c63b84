package com.branelin.usagetracking.util

import android.os.Looper
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ReplacementServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeatureFlagsTest {
    companion object {
        private val server = ReplacementServer.start(0)

        @AfterClass @JvmStatic fun stop() = server.stop(0)
    }

    @Before fun fresh() {
        ActivityRefHolder.configRef = null
        ActivityRefHolder.lastError = null
    }

    private fun flags(vararg keys: String): List<Boolean?> {
        val values = arrayOfNulls<Boolean>(keys.size)
        keys.forEachIndexed { i, key -> FeatureFlags.fetchFlag(RuntimeEnvironment.getApplication(), key) { values[i] = it } }
        val end = System.currentTimeMillis() + 10000
        while (values.any { it == null } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return values.toList()
    }

    @Test fun flagsComeFromTheServersConfig() {
        System.setProperty("shareparty.config.url", "http://localhost:${server.address.port}/config")
        assertEquals(listOf(true, false), flags("android_app_boomerang_feature", "android_app_clarity_enabled"))
    }

    @Test fun aFailedFetchReadsAsFalse() {
        System.setProperty("shareparty.config.url", "http://localhost:${server.address.port}/no-config")
        assertEquals(listOf(false), flags("android_app_boomerang_feature"))
    }
}
