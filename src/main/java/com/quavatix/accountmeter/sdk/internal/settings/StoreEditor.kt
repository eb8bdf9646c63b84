/*
 * Batches changes to a PersistentStore and applies them in one commit. The default setters fill
 * only keys that were absent when the editor was created. commit applies the optional clear, then
 * each modification, then queues a snapshot on the store's executor.
 */
package com.quavatix.accountmeter.sdk.internal.settings

class StoreEditor (val mStore:PersistentStore){

    val modifications = LinkedHashMap<String, Any?>()
    /**
     * This set is captured once, at construction, so later store changes don't affect which
     * defaults apply.
     */
    val keysAtStart = mStore.getKeys().toMutableSet()
    var hasClear_ = false

    fun putDefaultInt(defaultValue: Int, key: String) {
        if (!keysAtStart.contains(key)) {
            modifications[key] = defaultValue.toString()
        }
    }

    fun putDefaultString(key: String, value: String) {
        if (!keysAtStart.contains(key)) {
            modifications[key] = value
        }
    }

    fun commit(){
        synchronized(mStore){
            mStore.lock.lock()
            if (hasClear_){
                mStore.values.clear()
            }
            for (entry in modifications){
                val key = entry.key
                val `val` = entry.value
                // A null value or a blank key removes the entry instead of storing it.
                if (`val` == null || key.isEmpty() || key.isBlank()){
                    mStore.values.remove(key)
                }else{
                    mStore.values.put(key, `val`)
                }
            }
            // Snapshot handed to the store's executor for persisting
            val values = HashMap(mStore.values)
            // The copy is taken before unlocking, so the queued task sees exactly this commit's
            // state. The single-thread executor runs the snapshots in commit order.
            mStore.lock.unlock()
            mStore.executor.execute(StoreWriter(mStore, values))
        }
    }
}
