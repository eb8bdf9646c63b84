/*
 * Keeps the context handed to the constructor in the read-only property a.
 */
package com.google.firebase.sessions

import android.content.Context

// Holds the application context.
class l0_2(appContext: Context) {
  val a: Context = appContext
}
