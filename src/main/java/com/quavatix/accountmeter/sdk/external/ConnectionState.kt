/*
 * A service's connection state as stored in the service table (by name) and shown to the user.
 * The order is fixed: the Room adapters map states by ordinal.
 */
package com.quavatix.accountmeter.sdk.external

enum class ConnectionState {
    NOT_CONNECTED, CONNECTED, REQUIRES_RECONNECTION, CONNECTIVITY_ISSUE, INTERNAL_ERROR;

    fun isAuthenticated() = this == CONNECTED
}
