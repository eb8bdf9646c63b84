/*
 * On a sign-up error, unfreezes the owner fragment, shows the message in a snackbar, and logs a
 * google_sign_up_error event carrying the entry and the error text.
 */
package com.branelin.usagetracking

import android.os.Bundle

/**
 * サインアップエラーの通知を受け取るラムダ。
 */
class SignUpErrorCallback(
    val owner: SignUpFragment
) : (String) -> Unit {
    /**
     * エラーを画面に表示しイベントを記録する。
     */
    override fun invoke(error: String) {
        owner.setFrozen(false)
        owner.showSnackbar(0, error)
        val bundle = Bundle()
        bundle.putString("entry", owner.entry)
        bundle.putString("error", error)
        owner.logEvent("google_sign_up_error", bundle)
    }
}
