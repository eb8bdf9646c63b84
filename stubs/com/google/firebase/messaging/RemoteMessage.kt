/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a push with an optional notification
 * payload (title and body).
 */
package com.google.firebase.messaging

class RemoteMessage(val notification: Notification?) {
    class Notification(val title: String?, val body: String?)
}
