/*
 * The two HTTP methods the legacy API uses.
 */
package app.net

enum class HttpMethod { GET, POST }
