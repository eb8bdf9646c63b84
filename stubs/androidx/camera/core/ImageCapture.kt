/*
 * Stand-in for CameraX's ImageCapture (androidx.camera, not served; a device camera can't be had
 * here): only the members the app calls. takePicture "captures" a plain grey JPEG (a new shade each time) and saves it
 * where the OutputFileOptions ask (a MediaStore insert), then reports the saved Uri.
 */
package androidx.camera.core

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import java.util.concurrent.Executor

class ImageCapture private constructor() {

    class Builder {
        fun build(): ImageCapture = ImageCapture()
    }

    class OutputFileOptions private constructor(
        internal val contentResolver: ContentResolver,
        internal val saveCollection: Uri,
        internal val contentValues: ContentValues
    ) {
        class Builder(
            private val contentResolver: ContentResolver,
            private val saveCollection: Uri,
            private val contentValues: ContentValues
        ) {
            fun build(): OutputFileOptions = OutputFileOptions(contentResolver, saveCollection, contentValues)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    private companion object {
        var captures = 0
    }

    interface OnImageSavedCallback {
        fun onImageSaved(output: OutputFileResults)
        fun onError(exc: ImageCaptureException)
    }

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        try {
            val uri = options.contentResolver.insert(options.saveCollection, options.contentValues)
                ?: throw IllegalStateException("MediaStore insert failed")
            options.contentResolver.openOutputStream(uri)!!.use { out ->
                val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
                // Each capture a different grey, as two real photos differ.
                val shade = 64 + (captures++ * 16) % 128
                bitmap.eraseColor(Color.rgb(shade, shade, shade))
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            executor.execute { callback.onImageSaved(OutputFileResults(uri)) }
        } catch (e: Exception) {
            executor.execute { callback.onError(ImageCaptureException(e.message ?: "capture failed", e)) }
        }
    }
}
