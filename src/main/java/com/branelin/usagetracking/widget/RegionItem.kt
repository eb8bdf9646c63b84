/*
 * One option of the region sheet: its text view and the locale it stands for.
 */
package com.branelin.usagetracking.widget

import android.widget.TextView
import com.branelin.usagetracking.app.i18n.AppLocale

class RegionItem(val textView: TextView, val locale: AppLocale)
