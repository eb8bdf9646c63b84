/*
 * Posts or removes the reconnect notification according to a service's connection state: only
 * REQUIRES_RECONNECTION posts it, and every other state cancels it. Because the id is fixed, a
 * later post replaces the earlier one, so at most one such notification exists whatever the
 * service id.
 */
package com.quavatix.accountmeter.demo.ui

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.branelin.usagetracking.R
import com.quavatix.accountmeter.sdk.external.ConnectionState

class ReconnectNotifier {
    fun updateReconnectNotification(context: Context, serviceId: String, serviceStatus: ConnectionState) {
        if (serviceStatus == ConnectionState.REQUIRES_RECONNECTION) {
            val notificationIntent = Intent(context, MainActivity::class.java)
            // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
            // there; FLAG_CANCEL_CURRENT drops any earlier intent with request code 0 before
            // creating this one.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(context, 0, notificationIntent,  PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)!!
            } else {
                PendingIntent.getActivity(context, 0, notificationIntent,  PendingIntent.FLAG_CANCEL_CURRENT)!!
            }
            val title = context.getString(R.string.svc_mgr_notification_title)
            val content = context.getString(R.string.svc_mgr_notification_content_single)
            val builder = buildNotification(context, title, content, pendingIntent)
            // If the notification service is unavailable, nothing is posted.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.notify(SVC_MGR_NOTIFICATION_ID, builder)
        } else {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.cancel(SVC_MGR_NOTIFICATION_ID)
        }
    }

    companion object {
        private const val SVC_MGR_NOTIFICATION_ID = 1
        var notificationShown = false
        fun buildNotification(context: Context, title: String, content: String, pendingIntent: PendingIntent): Notification {
            // On Android 8 and later the notification appears only if a channel with this id
            // exists; auto-cancel removes it once it is tapped, which opens MainActivity.
            val builder = NotificationCompat.Builder(context, "com.quavatix.accountmeter.demo.main_channel")
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent( pendingIntent)
                .setSmallIcon(R.drawable.ic_app_menu_account_meter)
                .setAutoCancel(true)
            return builder.build()
        }
    }
}
