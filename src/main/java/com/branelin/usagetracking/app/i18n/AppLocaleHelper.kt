/*
 * Works out which AppLocale the app uses and applies it: the saved preferences or the device
 * locale pick a locale, a Context is wrapped so its resources use it, and shared string tables,
 * date formats and locale-dependent URLs are then filled from those resources.
 * CountryHolder.cachedLocale is the shared state. loadSavedLocale or saveLocale must set it before
 * initLocalizedResources runs. Otherwise the date formats are skipped and every URL takes its
 * DEFAULT or else branch. saveLocale writes the same "app_locale" keys that loadSavedLocale reads
 * back.
 */
package com.branelin.usagetracking.app.i18n

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import com.branelin.usagetracking.R
import com.branelin.usagetracking.app.net.ApiError
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.util.FeatureFlags
import com.branelin.usagetracking.util.DateFormats
import com.branelin.usagetracking.util.ProfileRegionState
import com.branelin.usagetracking.util.ProfileResponseHandler
import com.branelin.usagetracking.util.ResourceCallback
import com.branelin.usagetracking.util.UserMissionApi
import com.branelin.usagetracking.util.ActivityRefHolder
import com.branelin.usagetracking.widget.WeeklyPointMissionFunction
import com.branelin.usagetracking.widget.WidgetStrings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.vision.common.internal.b_2
import app.net.NetRequest
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * App 多國語系輔助物件（國碼與語言版）
 *
 * 功能：
 * - 載入與儲存多國語系設定（使用 SharedPreferences）
 * - 套用對應語言與國家的 Locale 與 Context
 * - 注入多語系資源（格式化物件、錯誤訊息、Map 表等）
 * - 根據語系重新設定格式、API URL 等行為
 */
fun loadSavedLocale(context: Context): AppLocale {
    // Once a locale is cached, the preferences are never read again. A change takes effect only
    // after saveLocale replaces the cached value.
    CountryHolder.cachedLocale?.let { return it }

    val systemLocale = Locale.getDefault() // 取得系統預設語系
    // When nothing has been saved, the defaults are the device language and country, so the first
    // launch follows the system setting.
    val prefs = context.getSharedPreferences("app_locale", Context.MODE_PRIVATE)
    val language = prefs.getString("language", systemLocale.language)!!
    val country = prefs.getString("country", systemLocale.country)!!

    // 根據國碼+語言組合對應 AppLocale
    val resolvedLocale = when (country) {
        "TW" -> AppLocale.TAIWAN // 台灣
        "SG" -> AppLocale.SINGAPORE // 新加坡
        "MY" -> when (language) {
            "en" -> AppLocale.MALAYSIA_ENGLISH // 馬來西亞（英文）
            "ms" -> AppLocale.MALAYSIA_MALAY // 馬來西亞（馬來文）
            else -> AppLocale.MALAYSIA_ENGLISH // 預設為英文
        }
        "ID" -> AppLocale.INDONESIA
        "TH" -> AppLocale.THAILAND
        "PH" -> AppLocale.PHILIPPINES
        else -> {
            // Reached only when the country is none of the six above. For example, a device set to
            // zh with country HK still resolves to TAIWAN. Java's Locale reports Indonesian as
            // "in", which is why that code is matched here.
            when (language) {
                "zh" -> AppLocale.TAIWAN // 若為中文，預設台灣
                "in" -> AppLocale.INDONESIA
                "ms" -> AppLocale.MALAYSIA_MALAY
                "th" -> AppLocale.THAILAND
                else -> AppLocale.DEFAULT  // 其他情況使用預設
            }
        }
    }
    // Apart from saveLocale, this is the only place the cache is written, so the first resolution
    // stays fixed for the life of the process.
    CountryHolder.cachedLocale = resolvedLocale // 暫存語系設定
    return resolvedLocale
}

/**
 * 依語系代碼取得對應 AppLocale，找不到時回傳 default
 */
fun fromCountryAndLanguage(countryAndLanguage: String, default: AppLocale): AppLocale {
    // Compares the whole string against each locale's code, and the first equal branch wins.
    // DEFAULT has no branch here, so any unmatched string returns the caller's fallback.
    return when (countryAndLanguage) {
        AppLocale.TAIWAN.code -> AppLocale.TAIWAN
        AppLocale.SINGAPORE.code -> AppLocale.SINGAPORE
        AppLocale.PHILIPPINES.code -> AppLocale.PHILIPPINES
        AppLocale.MALAYSIA_ENGLISH.code -> AppLocale.MALAYSIA_ENGLISH
        AppLocale.MALAYSIA_MALAY.code -> AppLocale.MALAYSIA_MALAY
        AppLocale.INDONESIA.code -> AppLocale.INDONESIA
        AppLocale.THAILAND.code -> AppLocale.THAILAND
        else -> default
    }
}

/**
 * 套用語系設定（建立包含新語系 Context）
 */
fun wrapContextWithLocale(newBase: Context, locale: AppLocale): ContextWrapper {
    // The same Configuration object is edited here and then used by both branches below.
    val config: Configuration = newBase.resources.configuration

    // Android 7.0+ 設定語系列表
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val newLocaleList = LocaleList(locale.locale)
        // Sets the process-wide default list, not only this context's, so it affects every later
        // caller that reads the default.
        LocaleList.setDefault(newLocaleList)
        config.setLocales(newLocaleList)
    } else {
        // Before API 24 a Configuration carries a single locale, so the locale list cannot be set.
        @Suppress("DEPRECATION")
        config.locale = locale.locale
    }

    // 根據版本建立新 Context
    val localizedContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        // This threshold (API 25) is one level above the one before (API 24). On API 24 the locale
        // list is set, but the update goes through updateConfiguration.
        newBase.createConfigurationContext(config)
            .let { ContextWrapper(it) }
    } else {
        // Changes newBase's own resources in place, so the returned wrapper simply wraps newBase.
        newBase.resources.updateConfiguration(config, newBase.resources.displayMetrics)
        ContextWrapper(newBase)
    }
    return localizedContext
}

/**
 * 初始化多語系資源（格式化、錯誤碼、地區映射表等）
 */
fun initLocalizedResources(context: ContextWrapper) {
    // Fetched at the start, but used only for the two getSettings calls at the end.
    val userMissionApi: UserMissionApi = AccountHelperProvider.userMissionApi
    val currentResource = context.resources

    // 載入 API 錯誤訊息與成功訊息字串
    currentResource.getString(R.string.err_invalid_json)
    currentResource.getString(R.string.err_unexpected)
    currentResource.getString(R.string.err_unknown_host)
    currentResource.getString(R.string.err_connection_failed)
    currentResource.getString(R.string.err_timeout)
    currentResource.getString(R.string.err_unknow_error)

    // 預設錯誤訊息（登入失敗、失敗訊息）
    ApiError.msgResponseError = currentResource.getString(R.string.err_response_error)
    ApiError.msgOk = currentResource.getString(R.string.err_message_ok)
    ApiError.msgFail = currentResource.getString(R.string.err_message_fail)
    ApiError.msgLoginFailedUserLogout = currentResource.getString(R.string.err_login_failed_user_logout)
    ApiError.msgLoginFailedEmptyData = currentResource.getString(R.string.err_login_failed_empty_data)
    ApiError.msgAppTerminated = currentResource.getString(R.string.err_app_terminated)
    ApiError.msgNoDeviceId = currentResource.getString(R.string.err_no_device_id)

    // 定義多個錯誤狀態物件
    ApiError.responseError =
        ApiError(-3, ApiError.msgResponseError, false)
    ApiError.okResult = ApiError(0, ApiError.msgOk, true)
    ApiError(10000, ApiError.msgFail, false)
    // This error and the next share code -5 and differ only in their message. The two -4 errors
    // below are paired the same way.
    ApiError.loginFailedUserLogoutError =
        ApiError(-5, ApiError.msgLoginFailedUserLogout, false)
    ApiError.loginFailedEmptyDataError =
        ApiError(-5, ApiError.msgLoginFailedEmptyData, false)
    ApiError.appTerminatedError =
        ApiError(-4, ApiError.msgAppTerminated, false)
    ApiError.noDeviceIdError =
        ApiError(-4, ApiError.msgNoDeviceId, false)

    // 初始化 code → message 對應表
    val codeMap = ApiError.codeMap
    // Entries are overwritten by key. Running this again after a locale change replaces the texts
    // instead of adding new ones.
    codeMap[-100] = currentResource.getString(R.string.err_code_neg_100)
    codeMap[404] = currentResource.getString(R.string.err_code_404)
    codeMap[500] = currentResource.getString(R.string.err_code_need_reset_password)

    // 初始化錯誤與成功訊息對應表（code → String）
    val messageMap = ApiError.messageMap
    // Codes 0 and 2 map to the same login-success string.
    messageMap[0] = currentResource.getString(R.string.success_login)
    messageMap[1] = currentResource.getString(R.string.err_code_1)
    messageMap[2] = currentResource.getString(R.string.success_login)
    messageMap[10000] = currentResource.getString(R.string.err_code_10000)
    messageMap[10100] = currentResource.getString(R.string.err_code_10100)
    messageMap[10110] = currentResource.getString(R.string.err_code_10110)
    messageMap[10120] = currentResource.getString(R.string.err_code_10120)
    messageMap[10121] = currentResource.getString(R.string.err_code_10121)
    messageMap[10122] = currentResource.getString(R.string.err_code_10122)
    messageMap[10200] = currentResource.getString(R.string.err_code_10200)
    messageMap[10201] = currentResource.getString(R.string.err_code_10201)
    messageMap[10202] = currentResource.getString(R.string.err_code_10202)
    messageMap[10203] = currentResource.getString(R.string.err_code_10203)
    messageMap[10210] = currentResource.getString(R.string.err_code_10210)
    messageMap[10211] = currentResource.getString(R.string.err_code_10211)
    messageMap[10220] = currentResource.getString(R.string.err_code_10220)
    messageMap[10230] = currentResource.getString(R.string.err_code_10230)
    messageMap[10231] = currentResource.getString(R.string.err_code_10231)
    messageMap[10232] = currentResource.getString(R.string.err_code_10232)
    messageMap[10233] = currentResource.getString(R.string.err_code_10233)
    messageMap[10240] = currentResource.getString(R.string.err_code_10240)
    messageMap[10300] = currentResource.getString(R.string.err_code_10300)
    messageMap[10301] = currentResource.getString(R.string.err_code_10301)
    messageMap[10302] = currentResource.getString(R.string.err_code_10302)
    messageMap[10303] = currentResource.getString(R.string.err_code_10303)
    messageMap[10400] = currentResource.getString(R.string.err_code_10400)
    messageMap[10401] = currentResource.getString(R.string.err_code_10401)
    messageMap[10403] = currentResource.getString(R.string.err_code_10403)
    messageMap[10404] = currentResource.getString(R.string.err_code_10404)
    messageMap[10405] = currentResource.getString(R.string.err_code_10405)
    messageMap[10500] = currentResource.getString(R.string.err_code_10500)
    messageMap[10501] = currentResource.getString(R.string.err_code_10501)
    messageMap[10502] = currentResource.getString(R.string.err_code_10502)
    messageMap[10503] = currentResource.getString(R.string.err_code_10503)
    messageMap[10604] = currentResource.getString(R.string.err_code_10604)
    messageMap[10605] = currentResource.getString(R.string.err_code_error_message)

    // 初始化地區資源字串
    ProfileRegionState.genderMale = context.resources.getString(R.string.default_profile_region_name)
    ProfileRegionState.genderFemale = context.resources.getString(R.string.default_profile_language_name)
    ProfileRegionState.genderOther = context.resources.getString(R.string.default_profile_last_loaded_region_name)
    ProfileRegionState.regionList = arrayOf("Loading")

    val listener = ResourceCallback(context)
    // Registration happens while holding ActivityRefHolder.lock, so it is serialized with any
    // other code that synchronizes on that object. Each call registers a new ResourceCallback.
    synchronized(ActivityRefHolder.lock) {
        FeatureFlags.register(listener)
    }

    WidgetStrings.title = currentResource.getString(R.string.widget_function_title)
    currentResource.getString(R.string.widget_setup_health_kit_title)
    currentResource.getString(R.string.widget_request_reward_title)
    currentResource.getString(R.string.widget_contact_us_title)
    WidgetStrings.subtitle = currentResource.getString(R.string.widget_contact_us_subtitle)
    currentResource.getString(R.string.widget_contact_us_mail)
    currentResource.getString(R.string.widget_contact_us_chat)
    currentResource.getString(R.string.widget_contact_us_faq)
    currentResource.getString(R.string.widget_request_reward_title)
    currentResource.getString(R.string.widget_request_reward_subtitle)
    currentResource.getString(R.string.widget_request_reward_action)
    currentResource.getString(R.string.widget_request_reward_hint)

    // If no locale is cached yet, or it has no Locale, the whole date block is skipped and
    // DateFormats keeps whatever values it already had.
    val appLocale = CountryHolder.cachedLocale?.takeIf { locale ->
        locale.locale != null }
    appLocale?.let { locale ->
        if (locale.locale.country == "MY") {
            DateFormats.dateFormat = SimpleDateFormat("dd/MM/yyyy", locale.locale)
            DateFormats.shortDateFormat = SimpleDateFormat("dd/MM", locale.locale)
            SimpleDateFormat("HH:mm:ss", locale.locale)
            DateFormats.dateTimeFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", locale.locale)
            DateFormats.dateMinuteFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", locale.locale)
        } else {
            DateFormats.dateFormat = SimpleDateFormat("yyyy/MM/dd", locale.locale)
            DateFormats.shortDateFormat = SimpleDateFormat("MM/dd", locale.locale)
            SimpleDateFormat("HH:mm:ss", locale.locale)
            DateFormats.dateTimeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", locale.locale)
            DateFormats.dateMinuteFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", locale.locale)
        }
        // These patterns are the same for every locale. Only the locale passed in affects their
        // formatting symbols.
        DateFormats.isoDateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale.locale)
        DateFormats.isoDateMinuteFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", locale.locale)
        DateFormats.isoDateTimeMillisFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", locale.locale)
        // The pattern comes from resources, so each translation can supply its own custom format.
        val customFormat = context.resources.getString(R.string.date_custom_format)
        DateFormats.customFormat = SimpleDateFormat(customFormat, locale.locale)
    }

    if (NetRequest.initialized) {
        b_2.loadNetErrorTypes(context)
    }

    // 依語系更新 API 與設定 URL
    val currentLocale = CountryHolder.cachedLocale?.code ?: AppLocale.DEFAULT.code

    // Every branch yields the same value, so to give one locale its own value, edit that locale's
    // branch.
    MissionManager.URL_PRIVACY = when (currentLocale) {
        AppLocale.TAIWAN.code -> "https://www.site.example/policies"
        AppLocale.SINGAPORE.code -> "https://www.site.example/policies"
        AppLocale.MALAYSIA_ENGLISH.code -> "https://www.site.example/policies"
        AppLocale.MALAYSIA_MALAY.code -> "https://www.site.example/policies"
        AppLocale.INDONESIA.code -> "https://www.site.example/policies"
        AppLocale.THAILAND.code -> "https://www.site.example/policies"
        AppLocale.PHILIPPINES.code -> "https://www.site.example/policies"
        else -> "https://www.site.example/policies"
    }
    MissionManager.URL_TERMS = "https://www.site.example/policies"
    MissionManager.URL_FAQ = "https://www.site.example/faqs-2"

    // Only TAIWAN selects the first value. Every other locale, DEFAULT included, takes the else
    // branch.
    MissionManager.URL_SETTING_FAQ = when (CountryHolder.cachedLocale?.code ?: AppLocale.DEFAULT.code) {
        AppLocale.TAIWAN.code -> "https://help.example/FAQ"
        else -> "https://help.example/FAQ-ENGLISH"
    }
    MissionManager.URL_FM_SURVEY = "https://www.service.example/v1/get_fm_survey"

    // A locale without a branch gets an empty string, and that empty string is what
    // ProfileResponseHandler receives below.
    MissionManager.URL_AM_SURVEY = when (CountryHolder.cachedLocale?.code ?: AppLocale.DEFAULT.code) {
        AppLocale.TAIWAN.code -> "https://survey.example/s3/0000000/survey-tw?c=tw"
        AppLocale.SINGAPORE.code -> "https://survey.example/s3/0000000/survey-sg?c=sg"
        AppLocale.MALAYSIA_ENGLISH.code -> "https://survey.example/s3/0000000/survey-myen?c=my"
        AppLocale.MALAYSIA_MALAY.code -> "https://survey.example/s3/0000000/survey-myms?c=my"
        AppLocale.INDONESIA.code -> "https://survey.example/s3/0000000/survey-id?c=id"
        AppLocale.THAILAND.code -> "https://survey.example/s3/0000000/survey-th?c=th"
        AppLocale.PHILIPPINES.code -> "https://survey.example/s3/0000000/survey-ph?c=ph"
        else -> ""
    }

    // The URLs must be assigned before these calls, because their current values are passed into
    // the handlers when they are built.
    userMissionApi.getSettings(WeeklyPointMissionFunction(context, MissionManager.URL_FM_SURVEY))

    userMissionApi.getSettings(
        ProfileResponseHandler(context,
            MissionManager.URL_AM_SURVEY,
            1))
}

/**
 * 將語系儲存至 SharedPreferences 並更新 Firebase 語系設定
 */
fun saveLocale(context: Context, locale: AppLocale) {
    // 記憶語系
    CountryHolder.cachedLocale = locale
    // The Crashlytics user ID is set to the locale code, so crash reports are grouped by locale.
    FirebaseCrashlytics.getInstance().setUserId(locale.code)

    // save language code and country code to SharePreference file
    val prefs = context.getSharedPreferences("app_locale", Context.MODE_PRIVATE)
    // Stores only the language and country under the keys that loadSavedLocale reads. Any other
    // part of the Locale is not kept.
    val editor = prefs.edit()
    editor.putString("language", locale.locale.language)
    editor.putString("country", locale.locale.country)
    editor.commit()
    editor.apply()
}

/**
 * The names callers reach the functions above by.
 */
object AppLocaleHelper {
    fun loadSavedLocale(context: Context) = com.branelin.usagetracking.app.i18n.loadSavedLocale(context)
    fun getLocale(context: Context) = loadSavedLocale(context)
    fun findLocaleByTag(code: String, default: AppLocale) = fromCountryAndLanguage(code, default)
    fun findByCode(code: String, default: AppLocale) = fromCountryAndLanguage(code, default)
    fun wrapContextWithLocale(newBase: Context, locale: AppLocale) = com.branelin.usagetracking.app.i18n.wrapContextWithLocale(newBase, locale)
    fun resolveLocale(context: Context, locale: AppLocale) = wrapContextWithLocale(context, locale)
    fun initLocalizedResources(context: ContextWrapper) = com.branelin.usagetracking.app.i18n.initLocalizedResources(context)
    fun applyLocale(context: ContextWrapper) = initLocalizedResources(context)
    fun saveLocale(context: Context, locale: AppLocale) = com.branelin.usagetracking.app.i18n.saveLocale(context, locale)
}
