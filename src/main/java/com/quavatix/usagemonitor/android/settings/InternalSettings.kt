/*
 * The SDK's own state (activation, onboarding, guest and privacy mode, last-run times, language
 * choice). Its observers hear of changes through onInternalSettingsChanged.
 */
package com.quavatix.usagemonitor.android.settings

object InternalSettings : SettingsStore("InternalSettings") {
    fun addObserver(observer: SettingsChangeObserver) { observers.add(observer) }

    override fun postSettingsChangedEvent(keysAffected: Set<String>) =
        observers.forEach { (it as SettingsChangeObserver).onInternalSettingsChanged(keysAffected) }
}
