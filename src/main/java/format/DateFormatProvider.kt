/*
 * The app's display formats as its screens name them: points with thousands separators (home,
 * profile, points dialog) and the reward history's server/display dates (the shared DateFormats).
 */
package format

import com.branelin.usagetracking.util.DateFormats
import java.text.NumberFormat
import java.util.Locale

object DateFormatProvider {
    fun formatPoints(points: Int): String = NumberFormat.getNumberInstance(Locale.US).format(points)

    fun format(points: Int) = formatPoints(points)

    fun formatTitle(points: Int) = formatPoints(points)

    fun serverDateFormat() = DateFormats.parseFormat()

    fun displayDateFormat() = DateFormats.displayFormat()

    fun parseTimestamp(text: String?) = DateFormats.parseTimestamp(text)
}
