/*
 * Keeps legal document settings that have no defaults of their own. reset clears the whole store
 * only when erase is true, and key changes notify no listeners.
 */
package com.quavatix.accountmeter.sdk.internal.settings

object LegalDocumentSettings :
    AbstractSettings("rushsdk_LegalDocumentSettings") {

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
