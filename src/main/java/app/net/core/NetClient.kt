/*
 * The process-wide legacy API client NetRequest sends through; it holds the connection settings.
 */
package app.net.core

class NetClient {
    lateinit var connection: NetConnection
}
