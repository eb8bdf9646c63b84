/*
 * Holds diagnostic settings that have no defaults. A reset adds nothing unless erase is set, which
 * clears every stored key, and change notifications are ignored.
 */
package com.quavatix.accountmeter.sdk.internal.settings

object DiagnosticSettings :
    AbstractSettings("rushsdk_DiagnosticSettings") {

    init {
        reset(false)
    }

    override fun reset(erase: Boolean) {
        val editor = StoreEditor(store)
        if (erase) {
            editor.modifications.clear()
            editor.keysAtStart.clear()
            editor.hasClear_ = true
        }
        editor.commit()
    }

    override fun onKeysAffected(keysAffected: HashSet<String>) {
    }


}
