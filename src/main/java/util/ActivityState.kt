/*
 * Whether an activity can still show a window (neither finishing nor destroyed).
 */
package util

import android.app.Activity

object ActivityState {
    fun isActivityAlive(activity: Activity) = !activity.isFinishing && !activity.isDestroyed
}
