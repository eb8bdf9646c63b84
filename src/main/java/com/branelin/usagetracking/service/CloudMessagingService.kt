/*
 * Receives cloud messages, and for those that carry a notification payload it posts a local
 * notification that opens MainActivity when tapped. onMessageReceived builds the PendingIntent,
 * has NotificationHelper build the notification, and then posts it through NotificationManager.
 * The callbacks for deleted messages and new tokens do nothing.
 */
package com.branelin.usagetracking.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.branelin.usagetracking.MainActivity
import com.branelin.usagetracking.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * クラウドメッセージを受信するサービス。
 * 利用時には AndroidManifest.xml に service の定義が必要。
 */
class CloudMessagingService : FirebaseMessagingService() {
    companion object {
        /**
         * Every PendingIntent built here uses this request code, so all messages map to the same
         * pending activity launch.
         */
        const val REQUEST_CODE = 0
    }
    
    override fun onMessageReceived(message: RemoteMessage) {
        // Data-only messages have no notification part and are ignored.
        if (message.notification != null) {
            val activityIntent = Intent(this, MainActivity::class.java)
            val pendingIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    @Suppress("InlinedApi") // SDK_INT で API レベルを確認している
                    PendingIntent.getActivity(
                        this,
                        REQUEST_CODE,
                        activityIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    // Before Android 12, a mutability flag is not required, so the flags value is
                    // 0.
                    PendingIntent.getActivity(
                        this,
                        REQUEST_CODE,
                        activityIntent,
                        0
                    )
                }
            
            // A missing title or body falls back to placeholder text.
            val notification =
                NotificationHelper.buildNotification(
                    this@CloudMessagingService,
                    message.notification?.title ?: "(null title)",
                    message.notification?.body ?: "(null body)",
                    pendingIntent,
                    /*silence =*/ false,
                    /*drawable =*/ R.drawable.ic_baseline_notifications_white_24
                )
            
            val notificationManager = ContextCompat.getSystemService(this, NotificationManager::class.java)!!
            // Because the id is fixed at 14, each new message replaces the previous notification
            // instead of stacking; the SDK prompts use 1 to 13.
            notificationManager.notify(14, notification)
        }
    }
    
    override fun onDeletedMessages() {
        // 何もしない
    }
    
    
    override fun onNewToken(token: String) {
        // 何もしない
    }
}
