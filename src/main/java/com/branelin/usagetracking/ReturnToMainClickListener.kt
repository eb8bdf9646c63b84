package com.branelin.usagetracking

import android.content.Intent
import android.view.View

/**
 * Builds a click listener for InvitationActivity that opens MainActivity and then finishes the
 * invitation screen. A fade transition is applied both after starting the new activity and after
 * finishing this one.
 */
val InvitationActivity.returnToMainClickListener
    get() = View.OnClickListener {
        val intent = Intent(
            this@returnToMainClickListener.applicationContext,
            MainActivity::class.java
        )
        this@returnToMainClickListener.startActivity(intent)
        this@returnToMainClickListener.overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
        this@returnToMainClickListener.finish()
        this@returnToMainClickListener.overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }
