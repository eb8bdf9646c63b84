package com.branelin.usagetracking

import android.content.Intent

/** Default noop callback */
val noop: (Intent) -> Unit = { }
