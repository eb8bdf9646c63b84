/*
 * The legacy API client's log config (NetConnection.logger): while one is set, NetRequest logs
 * the failures it reports.
 */
package com.google.android.gms.measurement.internal

class NetLogConfig
