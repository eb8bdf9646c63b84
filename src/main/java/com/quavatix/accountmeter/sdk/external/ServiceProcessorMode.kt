/*
 * What the setup web view does with a service: sign in to it, or sign out of it.
 */
package com.quavatix.accountmeter.sdk.external

enum class ServiceProcessorMode { CONNECT, DISCONNECT }
