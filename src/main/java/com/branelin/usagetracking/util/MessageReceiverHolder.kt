/*
 * The SDK wizard's broadcast holder under the name HomeFragment uses; register is its resume.
 */
package com.branelin.usagetracking.util

import android.content.Context

typealias MessageReceiverHolder = SDKWizard

fun SDKWizard.register(context: Context) = resume(context)
