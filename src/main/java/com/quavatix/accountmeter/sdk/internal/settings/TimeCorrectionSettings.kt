/*
 * Keeps time-correction values in a persistent store. The companion builds one shared instance
 * under a fixed store name and at once runs reset(false), which seeds defaults for boot time, clock
 * drift and a global event counter without wiping keys already stored.
 */
package com.quavatix.accountmeter.sdk.internal.settings



/*
* This class stores information used for time correction.
* */
class TimeCorrectionSettings(name: String) : AbstractSettings(name) {

    companion object {
        @JvmField
        val instance: TimeCorrectionSettings = TimeCorrectionSettings("rushsdk_TimeCorrectionSettings")
            .apply { reset(false) }
    }

    override fun onKeysAffected(keysAffected: HashSet<String>) {
        // The listeners are copied under the object's monitor first, so the callbacks run without
        // holding it.
        synchronized(this) { ArrayList(listeners) }.forEach { it.onSettingsChanged(keysAffected) }
    }

    override fun reset(deleteAllKeys: Boolean) {
        val editor = StoreEditor(store)

        if (deleteAllKeys) {
            editor.modifications.clear()
            editor.keysAtStart.clear()
            editor.hasClear_ = true
        }

        //Default values
        editor.putDefaultInt(0, "bootDateTime")
        editor.putDefaultInt(0, "clockDrift")
        editor.putDefaultInt(0, "globalEventCounter")

        editor.commit()
    }

}
