/*
 * One request as sent: method, command (path under the base URL), extras and parameters.
 */
package app.net.core

import app.net.HttpMethod

class NetRequestInfo(
    @JvmField val method: HttpMethod,
    @JvmField val command: String,
    @JvmField val extras: HashMap<String, String>?,
    @JvmField val params: HashMap<String, String>
)
