/*
 * The points format under the name the points dialog imports.
 */
package com.branelin.usagetracking.format

typealias DateFormatProvider = format.DateFormatProvider
