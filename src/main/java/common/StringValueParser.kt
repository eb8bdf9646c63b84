/*
 * The project's helper that R8 placed under this name: whether an activity can still show a
 * dialog.
 */
package common

import android.app.Activity
import util.ActivityState

object StringValueParser {
    fun isActivityValid(activity: Activity) = ActivityState.isActivityAlive(activity)
}
