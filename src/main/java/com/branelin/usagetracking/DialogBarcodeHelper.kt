/*
 * Combines a static launcher for DialogLargeImageActivity with several interface methods. a() and
 * c() expose a byte array as an InputStream. d() picks an encoder by format and hands the encoding
 * to it. zza() returns an integer taken from zzpb.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.content.Intent
import barcode.BarcodeEncoder
import com.branelin.usagetracking.app.BarcodeFormatEncoder
import com.google.android.gms.internal.measurement.zzpb
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.EnumMap

class DialogBarcodeHelper : com.bumptech.glide.load.model.d_2, com.google.android.gms.measurement.internal.F0, com.google.zxing.d_2 {

    companion object {
        @JvmStatic
        fun launchDialog(activity: Activity, titleRes: Int, messageRes: Int, imageRes: Int) {
            // The action extra is always this fixed value; callers choose only the title, message
            // and image.
            val actionCode = 2131821332
            val filler = DialogIntentFiller(titleRes, messageRes, imageRes, actionCode)

            val context = activity.applicationContext
            val targetClass = DialogLargeImageActivity::class.java
            val intent = Intent(context, targetClass)
            
            // Extras must be filled in before startActivity, because the intent is handed over at
            // that call.
            filler.invoke(intent)
            
            activity.startActivity(intent)
            // Called right after startActivity so the given animation pair applies to this
            // transition.
            activity.overridePendingTransition(17432576, 17432577)
        }
    }

    override fun a(): Class<*> {
        val clazz = InputStream::class.java
        return clazz
    }

    /**
     * A null array makes the ByteArrayInputStream constructor throw NullPointerException.
     */
    override fun c(bytes: ByteArray?): Any? {
        val stream = ByteArrayInputStream(bytes)
        return stream
    }

    @Throws(com.google.zxing.e_2::class)
    override fun d(contents: String?, format: Int, hints: EnumMap<*, *>?): com.google.zxing.common.b_2 {
        // The format is first mapped to an index by com.bumptech.glide.d_2.b. The when below
        // chooses the encoder by that index, not by the format itself.
        val index = com.bumptech.glide.d_2.b(format)
        
        val encoder: com.google.zxing.d_2 = when (index) {
            0 -> BarcodeEncoder(3)
            1 -> com.google.zxing.oned.b_2()
            2 -> com.google.zxing.oned.f_2()
            3 -> com.google.zxing.oned.h()
            4 -> com.google.zxing.oned.d_2()
            5 -> com.google.android.gms.measurement.internal.O_2()
            6 -> com.google.zxing.oned.k()
            7 -> com.google.zxing.oned.j()
            8 -> com.google.zxing.oned.l()
            10 -> BarcodeFormatEncoder()
            11 -> com.google.android.gms.measurement.internal.W_2()
            14 -> com.facebook.login.C_2()
            15 -> com.google.zxing.oned.p_2()
            else -> {
                val codeName = com.google.firebase.concurrent.v_2.b(format)
                throw IllegalArgumentException("No encoder available for format $codeName")
            }
        }

        // The chosen encoder receives the original format and hints unchanged.
        val result = encoder.d(contents, format, hints)
        return result
    }

    override fun zza(): Any? {
        val version = zzpb.zzX().toInt()
        return version
    }
}
