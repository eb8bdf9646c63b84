/*
 * The points format under the name the expiring-points loader imports.
 */
package formatting

typealias NumberFormats = format.DateFormatProvider
