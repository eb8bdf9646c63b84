/*
 * The project's helper that R8 placed under this name: whether an activity can still show a
 * dialog.
 */
package common

import android.app.Activity
import util.Activity2

object StringValueParser {
    fun isActivityValid(activity: Activity) = Activity2.isActivityAlive(activity)
}
