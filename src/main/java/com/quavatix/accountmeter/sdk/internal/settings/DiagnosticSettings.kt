/*
 * Holds diagnostic settings that have no defaults. A reset adds nothing unless erase is set, which
 * clears every stored key, and change notifications are ignored.
 */
package com.quavatix.accountmeter.sdk.internal.settings

object DiagnosticSettings :
    com.bumptech.glide.load.model.stream.g("rushsdk_DiagnosticSettings") {

    init {
        c(false)
    }

    override fun c(erase: Boolean) {
        val editor = StoreEditor(a as PersistentStore)
        if (erase) {
            editor.modifications.clear()
            editor.keysAtStart.clear()
            editor.hasClear_ = true
        }
        editor.commit()
    }

    override fun b(keysAffected: HashSet<String>) {
    }


}
