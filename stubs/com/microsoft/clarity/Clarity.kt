/*
 * Stand-in for Microsoft Clarity (session recording), which can't be had here. Only the members the
 * app calls: the project config and the custom user id are kept in memory.
 */
package com.microsoft.clarity

import android.content.Context

class ClarityConfig(val projectId: String)

object Clarity {
    var config: ClarityConfig? = null
    var userId: String? = null

    @JvmStatic
    fun initialize(context: Context, config: ClarityConfig): Boolean {
        this.config = config
        return true
    }

    @JvmStatic
    fun setCustomUserId(customUserId: String?): Boolean {
        userId = customUserId
        return true
    }
}
