/*
 * The app's date formats under the name this package's callers use.
 */
package common

typealias UsageTrackingDateFormat = com.branelin.usagetracking.util.DateFormats
