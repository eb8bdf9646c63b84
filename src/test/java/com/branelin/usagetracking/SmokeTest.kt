package com.branelin.usagetracking

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmokeTest {
    @Test fun resources() {
        val ctx = RuntimeEnvironment.getApplication()
        assertEquals(2131820818, ctx.resources.getIdentifier("partner_client_id", "string", ctx.packageName))
        val a = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        a.setTheme(R.style.AppTheme)
    }
}
