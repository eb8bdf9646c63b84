package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.net.core.NetClient
import app.net.core.NetConnection
import com.branelin.usagetracking.app.net.ApiCallback
import com.branelin.usagetracking.app.net.ApiError
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.app.net.BundleNetResponse
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ReplacementServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetRequestTest {
    companion object {
        private val server = ReplacementServer.start(0)

        @BeforeClass @JvmStatic fun url() {
            System.setProperty("shareparty.api.url", "http://localhost:${server.address.port}/app/")
        }

        @AfterClass @JvmStatic fun stop() = server.stop(0)
    }

    private fun send(request: NetRequest): ApiResponse {
        val ctx = RuntimeEnvironment.getApplication()
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        NetRequest.client = NetClient().apply { connection = NetConnection().apply { connectivityManager = cm } }
        NetRequest.initialized = true
        var result: ApiResponse? = null
        request.execute(object : ApiCallback() {
            override fun onSuccess(response: ApiResponse) { result = response }
            override fun onFailure(response: ApiResponse) { result = response }
        })
        val end = System.currentTimeMillis() + 10000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result!!
    }

    @Test fun settingsReachTheServer() {
        val response = send(NetRequest.get("v1/setting").apply { addParam("country", "en_PH") })
        assertTrue(response.isSuccess)
        assertTrue((response as BundleNetResponse).array.length() > 0)
    }

    @Test fun anUnknownCommandFailsWithTheTextMappedToItsStatus() {
        ApiError.codeMap[404] = "not found"
        val response = send(NetRequest.get("v1/no_such_command"))
        assertFalse(response.isSuccess)
        assertEquals(404, response.code)
        assertEquals("not found", response.errorMessage())
    }

    @Test fun noValidatedNetworkFailsWithoutSending() {
        val ctx = RuntimeEnvironment.getApplication()
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        NetRequest.client = NetClient().apply { connection = NetConnection().apply { connectivityManager = cm } }
        NetRequest.initialized = true
        var result: ApiResponse? = null
        NetRequest.post("v1/device").execute(object : ApiCallback() {
            override fun onFailure(response: ApiResponse) { result = response }
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-3, result!!.code)
    }
}
