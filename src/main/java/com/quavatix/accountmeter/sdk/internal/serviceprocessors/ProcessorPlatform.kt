/*
 * The user agent a service processor's pages are loaded with: a phone's or a desktop browser's.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

enum class ProcessorPlatform { Mobile, Desktop }
