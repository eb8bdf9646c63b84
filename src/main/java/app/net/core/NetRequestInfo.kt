/*
 * One request as sent: method, command (path under the base URL), extras and parameters.
 */
package app.net.core

import app.net.HttpMethod2

class NetRequestInfo(
    @JvmField val method: HttpMethod2,
    @JvmField val command: String,
    @JvmField val extras: HashMap<String, String>?,
    @JvmField val params: HashMap<String, String>
)
