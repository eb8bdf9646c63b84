/*
 * Base of each settings object: one PersistentStore file "filesDir/<name>", loaded from disk when
 * the object is made, plus the listeners told which keys changed. reset seeds the defaults (erase
 * wipes the store first) and onKeysAffected notifies the listeners.
 */
package com.quavatix.accountmeter.sdk.internal.settings

import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

fun interface SettingsListener {
    fun onSettingsChanged(keysAffected: HashSet<String>)
}

abstract class AbstractSettings(name: String) {
    val store = PersistentStore(ContextProvider.appContext, name)
    val listeners = ArrayList<SettingsListener>()

    init {
        val ref = Ref.ObjectRef<PersistentStore?>()
        ref.element = store
        runBlocking { loadStoreCoroutine(ref) }
    }

    abstract fun reset(erase: Boolean)

    abstract fun onKeysAffected(keysAffected: HashSet<String>)

    fun getString(key: String): String? = store.getString(key)

    fun get(key: String): String? = getString(key)

    fun clear() = reset(true)
}
