/*
 * Defines the fixed set of locales the app offers, each pairing a java.util.Locale with a separate
 * string code, a display label and a flag drawable. Callers pick entries from the companion, and
 * DEFAULT falls back to the Philippines entry.
 */
package com.branelin.usagetracking.app.i18n

import com.branelin.usagetracking.R
import java.util.Locale

/**
 * Being a data class, equality compares all four fields, so entries sharing a Locale but differing
 * in code or label are not equal.
 */
data class AppLocale(
    val locale: Locale,
    val code: String,
    val description: String,
    // Drawable resource id of the flag icon, 0 when there is none
    val flagDrawable: Int
) {

    companion object {

        val ENGLISH = AppLocale(
            locale = Locale.ENGLISH,
            code = "en",
            description = "Select Your Language",
            flagDrawable = 0
        )

        /**
         * The code is written by hand rather than taken from locale.toString(), which gives zh_TW
         * here.
         */
        val TAIWAN = AppLocale(
            locale = Locale.TAIWAN,
            code = "zh_Hant_TW",
            description = "(+886) 台灣 - 中文",
            flagDrawable = R.drawable.flag_tw
        )

        /**
         * Locale.Builder rejects ill-formed language or region values by throwing, and these run
         * when the companion is first initialised.
         */
        val SINGAPORE = AppLocale(
            locale = Locale.Builder().setLanguage("en").setRegion("SG").build(),
            code = "en_SG",
            description = "(+65) Singapore - English",
            flagDrawable = R.drawable.flag_sg
        )

        val PHILIPPINES = AppLocale(
            locale = Locale.Builder().setLanguage("en").setRegion("PH").build(),
            code = "en_PH",
            description = "(+63) Philippines - English",
            flagDrawable = R.drawable.flag_ph
        )

        val MALAYSIA_ENGLISH = AppLocale(
            locale = Locale.Builder().setLanguage("en").setRegion("MY").build(),
            code = "en_MY",
            description = "(+60) Malaysia - English",
            flagDrawable = R.drawable.flag_my
        )

        /**
         * Shares its flag value with MALAYSIA_ENGLISH and differs only in language, code and
         * label.
         */
        val MALAYSIA_MALAY = AppLocale(
            locale = Locale.Builder().setLanguage("ms").setRegion("MY").build(),
            code = "ms_MY",
            description = "(+60) Malaysia - Bahasa Melayu",
            flagDrawable = R.drawable.flag_my
        )

        /**
         * The code id_ID is set independently of the builder's "in" language value, so nothing
         * ties the two together.
         */
        val INDONESIA = AppLocale(
            locale = Locale.Builder().setLanguage("in").setRegion("ID").build(),
            code = "id_ID",
            description = "(+62) Indonesia - Bahasa Indonesia",
            flagDrawable = R.drawable.flag_id
        )

        val THAILAND = AppLocale(
            locale = Locale.Builder().setLanguage("th").setRegion("TH").build(),
            code = "th_TH",
            description = "(+66) ประเทศไทย - ไทย",
            flagDrawable = R.drawable.flag_th
        )

        /**
         * Refers to the same instance as PHILIPPINES, so comparisons by reference or by equals
         * both match it.
         */
        val DEFAULT = PHILIPPINES
    }
}
