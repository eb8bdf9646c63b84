/*
 * Connection settings of the legacy API client: connectivity, user agent, log config, image
 * loader and the base URL that commands are resolved against (system property
 * shareparty.api.url, default the service host). notifyError hands a failure of the given type to
 * the request's callback on the main thread.
 */
package app.net.core

import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.branelin.usagetracking.app.ImageLoader
import com.branelin.usagetracking.app.net.ApiCallback
import com.branelin.usagetracking.app.net.ApiResponse
import com.google.android.gms.measurement.internal.NetLogConfig

class NetConnection {
    lateinit var connectivityManager: ConnectivityManager
    var userAgent: String = ""
    var logger: NetLogConfig? = null
    var imageLoader: ImageLoader? = null
    val baseUrl: String get() = System.getProperty("shareparty.api.url", "https://www.service.example/")

    fun notifyError(request: NetRequestInfo, type: NetErrorType, e: Exception?, cb: ApiCallback) {
        deliver(cb, ApiResponse(type.code, type.message, false))
    }

    fun deliver(cb: ApiCallback, response: ApiResponse) {
        Handler(Looper.getMainLooper()).post {
            if (response.isSuccess) cb.onSuccess(response) else cb.onError(response)
        }
    }
}
