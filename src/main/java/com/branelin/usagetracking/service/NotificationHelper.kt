/*
 * Builds, posts and cancels the app's notifications through the system NotificationManager.
 * buildNotification first makes sure the channel exists on Android O and later. It then assembles
 * a NotificationCompat notification from a title, body text, optional tap intent and icon. notify
 * and cancelNotification post or remove a notification under an integer ID. The created channel is
 * cached in NotificationProviderImpl.channel, a field both files share, so creation happens at
 * most once while that field stays set.
 */
package com.branelin.usagetracking.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.branelin.usagetracking.R

object NotificationHelper {
    // Creates the main notification channel once and registers it with the system.
    fun ensureChannel(context: Context) {
        // The cached field is the only guard here: once it is set, later calls skip both creation
        // and registration entirely.
        if (NotificationProviderImpl.channel == null) {
            NotificationProviderImpl.channel = NotificationChannel(
                "com.branelin.usagetracking.main_channel",
                context.getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)
                ?.createNotificationChannel(NotificationProviderImpl.channel!!)
        }
    }

    fun buildNotification(
        context: Context,
        title: String,
        subtitle: String,
        pendingIntent: PendingIntent?,
        isOngoing: Boolean,
        customIcon: Int?
    ): Notification {
        // Notification channels exist only from Android O, so older versions skip creation and the
        // builder's channel ID has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ensureChannel(context)

        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, "com.branelin.usagetracking.main_channel").setColor(
                context.getResources().getColor(
                    R.color.colorActionUnselected,
                    null
                )
            )
                .setColorized(false)
                .setContentTitle(title)
                .setContentText(subtitle)
                .setStyle(NotificationCompat.BigTextStyle().bigText(subtitle))
                .also {
                    // A caller-supplied drawable ID replaces the default small icon; both branches
                    // apply the same accent colour.
                    if (customIcon != null) {
                        it.setSmallIcon(customIcon)
                        it.color = context.getResources().getColor(
                            R.color.colorActionUnselected,
                            null
                        )
                    } else {
                        it.setSmallIcon(R.drawable.notification)
                        it.color = context.getResources().getColor(
                            R.color.colorActionUnselected,
                            null
                        )
                    }
                }
        // Ongoing notifications cannot be swiped away; dismissible ones also get auto-cancel, so a
        // tap on them removes them.
        if (isOngoing) {
            builder.setOngoing(true)
        } else {
            builder.setOngoing(false)
            builder.setAutoCancel(true)
        }
        // With a null intent no content intent is attached, so tapping opens nothing, as with the
        // VPN fatal-error notification.
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent)
        }

        return builder.build()
    }

    /**
     * Posting again with an ID that is already on screen replaces that notification rather than
     * adding a second one; if the service lookup returns null, nothing is posted.
     */
    fun notify(context: Context, notificationId: Int, notification: Notification) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.notify(notificationId, notification)
    }

    fun cancelNotification(context: Context, notificationId: Int) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.cancel(notificationId)
    }
}
