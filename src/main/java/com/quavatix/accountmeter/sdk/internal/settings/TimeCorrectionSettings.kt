/*
 * Keeps time-correction values in a persistent store. The companion builds one shared instance
 * under a fixed store name and at once runs c(false), which seeds defaults for boot time, clock
 * drift and a global event counter without wiping keys already stored.
 */
package com.quavatix.accountmeter.sdk.internal.settings

import com.bumptech.glide.load.model.stream.g

/*
* This class stores information used for time correction.
* */
class TimeCorrectionSettings(name: String) : g(name) {

    companion object {
        @JvmField
        val instance: TimeCorrectionSettings = TimeCorrectionSettings("rushsdk_TimeCorrectionSettings")
            .apply { c(false) }
    }

    override fun b(keysAffected: HashSet<String>) {
        // The list b is copied while this object's lock is held, so the iteration below runs
        // without the lock.
        val listeners = synchronized(this) { ArrayList(b as ArrayList<*>) } // copy

        // A registered listener ends in the exception built from the iterator
        val it = listeners.iterator()
        if (it.hasNext()) {
            throw android.support.v4.media.a_2.c(it)
        }
    }

    override fun c(deleteAllKeys: Boolean) {
        val editor = StoreEditor(a as PersistentStore)

        if (deleteAllKeys) {
            editor.pendingValues.clear()
            editor.pendingRemovals.clear()
            editor.clearAll = true
        }

        //Default values
        editor.putDefaultInt(0, "bootDateTime")
        editor.putDefaultInt(0, "clockDrift")
        editor.putDefaultInt(0, "globalEventCounter")

        editor.commit()
    }

}
