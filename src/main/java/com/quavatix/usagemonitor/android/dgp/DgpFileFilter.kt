/*
 * Accepts the saved DGP files.
 */
package com.quavatix.usagemonitor.android.dgp

import java.io.File
import java.io.FileFilter

class DgpFileFilter : FileFilter {
    override fun accept(file: File) = file.isFile && file.name.endsWith(".dgp")
}
