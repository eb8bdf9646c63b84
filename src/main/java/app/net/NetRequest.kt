/*
 * Builds an HTTP request from a method, command and string parameters, then runs it as a task on
 * the IO dispatcher through the shared client's connection. The companion holds the process-wide
 * client and the initialized flag, which must be set before any execute call. Connectivity and
 * task-start failures reach the callback through the executor rather than being thrown.
 */
package app.net

import android.net.NetworkCapabilities
import android.util.Log
import app.net.core.NetClient
import app.net.core.NetErrorType
import app.net.core.NetRequestInfo
import app.net.core.NetTask
import com.branelin.usagetracking.app.net.ApiCallback
import kotlinx.coroutines.Dispatchers

class NetRequest(@JvmField val method: HttpMethod, @JvmField val command: String) {
    @JvmField
    val params = HashMap<String, String>()

    /**
     * Optional extras passed along with this request; may be null.
     */
    @JvmField
    var extras: HashMap<String, String>? = null

    fun addParam(key: String, value: String) {
        // A repeated key overwrites the earlier value.
        params[key] = value
    }

    /**
     * Execute this request with the given callback.
     */
    fun execute(cb: ApiCallback) {
        // Checked first, so a missing setup throws here instead of reaching the callback.
        if (!initialized) throw RuntimeException("must call NetRequest.init(context) first")

        // Throws NullPointerException if initialized is true but client was left null.
        val netClient = client!!
        val request = NetRequestInfo(
            method = method,
            command = command,
            extras = extras,
            params = params
        )
        val executor = netClient.connection
        // Attached before the connectivity check, so the callback holds the request on every path
        // below.
        cb.request = request

        // Only send when the active network reports validated internet access
        val capabilities = executor.connectivityManager.getNetworkCapabilities(executor.connectivityManager.activeNetwork)
        // A null result, such as when there is no active network, or a network not yet validated,
        // takes the NETWORK error branch.
        if (capabilities != null
            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        ) {
            try {
                val task = NetTask(executor, request, cb)
                task.dispatcher = Dispatchers.IO
                task.execute()
            } catch (e: Exception) {
                // Logging is skipped without a log config, but the callback is still notified as
                // an EXECUTION error.
                if (executor.logger != null) {
                    Log.e("NetUtil", "Error occurred during executing request", e)
                }
                executor.notifyError(request, NetErrorType.EXECUTION, e, cb)
            }
        } else {
            executor.notifyError(request, NetErrorType.NETWORK_UNREACHABLE, null, cb)
        }
    }

    fun send(cb: ApiCallback) = execute(cb)

    fun enqueue(cb: ApiCallback) = execute(cb)

    companion object {
        /**
         * A shared instance of the client used as HTTP sender.
         */
        @JvmField
        var client: NetClient? = null

        /**
         * Indicates that the client was initialized.
         */
        @JvmField
        var initialized = false

        /**
         * Creates and returns a new GET request.
         */
        @JvmStatic
        operator fun get(command: String): NetRequest {
            // Declared as an operator, so Kotlin callers can write NetRequest["command"].
            return NetRequest(HttpMethod.GET, command)
        }

        /**
         * Creates and returns a new POST request.
         */
        @JvmStatic
        fun post(command: String): NetRequest {
            return NetRequest(HttpMethod.POST, command)
        }

        @JvmStatic
        fun create(command: String): NetRequest = post(command)
    }
}
