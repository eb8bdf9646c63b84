/*
 * Selects the stored DGP files (plain files) of the DGP directory.
 */
package com.quavatix.accountmeter.sdk.internal.dgp

import java.io.File
import java.io.FileFilter

class CacheFileFilter : FileFilter {
    override fun accept(file: File) = file.isFile
}
