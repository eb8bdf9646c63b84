/*
 * The app's date formats under the name this package's callers use.
 */
package datetime

typealias DateFormats = com.branelin.usagetracking.util.DateFormats
