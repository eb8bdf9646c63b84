/*
 * Handles a tap on the login entry by logging a "login_entry" event with entry "index_login"
 * through the fragment, then opening the login screen with a fade.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.os.Bundle
import android.view.View

class LoginEntryClickListener(
    val fragment: HomeFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val bundle = Bundle().apply { putString("entry", "index_login") }
        fragment.logEvent("login_entry", bundle)

        // Runs only while the fragment has an activity; a detached fragment still logs the event
        // but opens nothing.
        fragment.activity?.run {
            val loginIntent = Intent(applicationContext, LoginActivity::class.java)
            IntentExtrasInitializer(0).invoke(loginIntent)
            startActivity(loginIntent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
