/*
 * Keeps legal document settings that have no defaults of their own. reset clears the whole store
 * only when erase is true, and key changes notify no listeners.
 */
package com.quavatix.accountmeter.sdk.internal.settings

object LegalDocumentSettings :
    com.bumptech.glide.load.model.stream.g("rushsdk_LegalDocumentSettings") {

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
