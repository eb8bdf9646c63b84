/*
 * Batches setting edits for one store and stages a key only when its value differs from the stored
 * one. commit writes the staged values and reports the changed keys to settings.b; it does nothing
 * if no key changed.
 */
package com.quavatix.accountmeter.sdk.internal.settings



class SettingsEditBatch(private val settings: AbstractSettings, store: PersistentStore) {
    private val editor: StoreEditor = StoreEditor(store)
    private val changedKeys = HashSet<String>()
    fun commit() {
        if (changedKeys.size > 0) {
            editor.commit()
            settings.onKeysAffected(changedKeys)
        }
    }

    fun putLong(value: Long, key: String) {
        // Longs are compared as numbers but staged as decimal strings.
        val cur = (settings.store).getLong(key)
        if (cur != value) {
            changedKeys.add(key)
            editor.modifications[key] = value.toString()
        }
    }

    fun putString(key: String, value: String) {
        val cur = (settings.store).getString(key)
        if (cur == null || cur != value) {
            changedKeys.add(key)
            editor.modifications[key] = value
        }
    }
}
