/*
 * The analytics event logger under the name the classes of the app's root package import: there
 * the app's R class hides the top-level package R, so R.ParcelJsonUtils can't be named directly.
 */
package analytics

typealias AnalyticsLogger = R.ParcelJsonUtils
