/*
 * Told whether the root certificate was saved where the user picked.
 */
package com.branelin.usagetracking.util

typealias CertificateCallback = (Boolean) -> Unit
