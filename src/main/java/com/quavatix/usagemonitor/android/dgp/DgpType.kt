/*
 * Kinds of DGP (data gathering period) report.
 */
package com.quavatix.usagemonitor.android.dgp

enum class DgpType { PASSIVE }
