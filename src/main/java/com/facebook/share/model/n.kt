/*
 * Holds a bitmap, a Uri, a flag, a string and a parameter bundle, all filled from a SharePhoto by
 * h.
 */
package com.facebook.share.model

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle

class n : j() {
    @JvmField
    var b: Bitmap? = null
    @JvmField
    var c: Uri? = null
    @JvmField
    var d: Boolean = false
    @JvmField
    var e: String? = null

    /**
     * A null photo changes nothing. Otherwise putAll merges the photo's parameters into the
     * bundle, replacing equal keys and keeping the rest.
     */
    fun h(photo: SharePhoto?) {
        if (photo != null) {
            val parameters = photo.a
            (this.a as Bundle).putAll(parameters)
            this.b = photo.b
            this.c = photo.c
            this.d = photo.d
            this.e = photo.e
        }
    }
}
