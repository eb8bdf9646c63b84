/*
 * The session context the sign-up page keeps for its form.
 */
package com.branelin.usagetracking.util

import android.content.Context

class SessionHelper(val context: Context)
