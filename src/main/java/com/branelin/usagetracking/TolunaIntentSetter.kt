/*
 * Each time it is invoked, sets an Intent's data to the Uri parsed from the stored string.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.net.Uri

/**
 * Intentのdataに指定のURIを設定するラムダ。
 */
class TolunaIntentSetter(
    val uri: String
) : (Intent) -> Unit {
    /**
     * Uri文字列から解析したUriをIntentに設定する。
     */
    override fun invoke(intent: Intent) {
        intent.data = Uri.parse(uri)
    }
}
