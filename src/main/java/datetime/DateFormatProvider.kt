/*
 * The reward history's date formats under the name it imports.
 */
package datetime

typealias DateFormatProvider = format.DateFormatProvider
