/*
 * The generic accessibility rules (JSON) the server sends in the accessibilityRules setting.
 */
package com.quavatix.usagemonitor.android.accessibility.mainprocess

import com.quavatix.usagemonitor.android.settings.PassiveSettings

object GenericRulesManager {
    fun getGenericRules(): String? = PassiveSettings.getString("accessibilityRules")
}
