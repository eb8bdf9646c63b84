/*
 * The sign-up page's region sheet: a bottom sheet over RegionSheetBinding that remembers the
 * region chosen in it (LocaleOptionClickListener sets it, RegionChangeListener reads it on
 * dismiss).
 */
package com.branelin.usagetracking.widget

import android.content.Context
import com.branelin.usagetracking.app.i18n.AppLocale
import com.branelin.usagetracking.databinding.RegionSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class RegionSheetDialog(context: Context) : BottomSheetDialog(context) {
    lateinit var binding: RegionSheetBinding
    var selectedLocale: AppLocale? = null
}
