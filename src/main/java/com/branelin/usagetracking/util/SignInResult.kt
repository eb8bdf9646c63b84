/*
 * What a Google sign-in hands to its success callback: the stored account and the login facts
 * that SignInResultHandler logs.
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.data.obj.UserAccount

class SignInResult(
    val account: UserAccount,
    val newUser: Boolean,
    val dailyLogin: Boolean,
    val points: Int,
    val coins: Int
)
