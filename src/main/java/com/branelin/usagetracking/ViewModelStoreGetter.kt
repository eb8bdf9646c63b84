/*
 * Supplies the host activity's ViewModelStore, so view models are scoped to the activity;
 * requireActivity throws if the fragment is detached.
 */
package com.branelin.usagetracking

import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val fragment: OcrStep2Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
