/*
 * The app locale in use: AppLocaleHelper sets it when it loads or saves the locale, every request
 * reads it for its country parameter. One value, read as current, locale or cachedLocale.
 */
package com.branelin.usagetracking.app.i18n

object CountryHolder {
    @JvmField
    var cachedLocale: AppLocale? = null

    var current: AppLocale?
        get() = cachedLocale
        set(value) { cachedLocale = value }

    val locale: AppLocale? get() = cachedLocale
}
