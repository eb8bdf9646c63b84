/*
 * Camera analyzer that runs text recognition on each frame and reports results through callback. A
 * frame is closed and dropped unless moduleReadyCheck passes. Otherwise the media image becomes an
 * InputImage: JPEG frames are decoded into a bitmap, and YUV frames are wrapped directly with
 * their rotation. A timing and size record is then logged, and the frame is handed to the
 * recognizer chosen at construction. The success and failure listeners both receive the
 * ImageProxy.
 */
package com.branelin.usagetracking

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.SystemClock
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.branelin.usagetracking.util.Preconditions
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import java.nio.Buffer
import ocr.TextRecognizerFactory

class TextRecognitionAnalyzer(
    val useChineseModel: Boolean,
    val legacyMode: Boolean,
    val callback: TolunaResultCallback,
    val moduleReadyCheck: ModuleReadyCheck
) : ImageAnalysis.Analyzer {
    /**
     * Built once in init from the Chinese or the Latin model according to useChineseModel; the !!
     * makes construction fail if the factory returns null.
     */
    val recognizer: com.google.mlkit.vision.text.internal.h
    override fun analyze(imageProxy: ImageProxy) {
        // The frame is closed before the early return, because CameraX delivers no new frames
        // while an ImageProxy stays open.
        if (!moduleReadyCheck()) {
            imageProxy.close()
            return
        }
        @SuppressLint("UnsafeOptInUsageError") val mediaImage =
            imageProxy.image
        if (mediaImage != null) {
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            // Start time for the log record below, taken from the monotonic clock so wall-clock
            // changes do not skew it.
            val startMs = SystemClock.elapsedRealtime()
            InputImage.a(rotationDegrees)
            Preconditions.checkArgument(
                "Only JPEG and YUV_420_888 are supported now",
                mediaImage.format == 256 || mediaImage.format == 35
            )
            val planes = mediaImage.planes
            val imageSize: Int
            val inputImage: InputImage
            if (mediaImage.format == 256) {
                // For JPEG, the size is the compressed byte count of the single plane.
                imageSize = mediaImage.planes[0].buffer.limit()
                Preconditions.checkArgument("Only JPEG is supported now", mediaImage.format == 256)
                val jpegPlanes = mediaImage.planes
                // A JPEG frame must carry exactly one plane; anything else throws
                // IllegalArgumentException.
                if (jpegPlanes == null || jpegPlanes.size != 1) {
                    throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                }
                // Rewinding before remaining() makes the copy cover the whole JPEG from position
                // 0, even if the buffer was read before.
                val buffer = jpegPlanes[0].buffer
                (buffer as Buffer).rewind()
                val remaining = buffer.remaining()
                val bytes = ByteArray(remaining)
                buffer.get(bytes)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining)
                val rotatedBitmap = com.facebook.appevents.cloudbridge.d_2.i(
                    bitmap,
                    rotationDegrees,
                    bitmap.width,
                    bitmap.height
                )
                inputImage = InputImage(rotatedBitmap)
            } else {
                // Each plane is rewound so InputImage reads its data from the start.
                for (plane in planes) {
                    if (plane.buffer != null) {
                        (plane.buffer as Buffer).rewind()
                    }
                }
                val width = mediaImage.width
                val height = mediaImage.height
                inputImage = InputImage(mediaImage, width, height, rotationDegrees)
                // The size is 1.5 times the first plane's limit: for example, a first plane of
                // 307200 bytes gives 460800.
                imageSize = mediaImage.planes[0].buffer.limit() * 3 / 2
            }
            zzmu.zza(
                zzms.zzb("vision-common"),
                mediaImage.format,
                5,
                startMs,
                mediaImage.height,
                mediaImage.width,
                imageSize,
                rotationDegrees
            )
            val detector = this.recognizer
            // Rejects work on a closed detector or on images smaller than 32x32.
            val task: Task<*> = synchronized(detector) {
                if (detector.a.get()) {
                    Tasks.forException<Any>(MlKitException("This detector is already closed!", 14))
                } else if (inputImage.c >= 32 && inputImage.d >= 32) {
                    detector.b.a(
                        detector.d,
                        com.google.mlkit.vision.common.internal.d_2(detector, inputImage),
                        detector.c.token
                    )
                } else {
                    Tasks.forException<Any>(
                        MlKitException("InputImage width and height should be at least 32!", 3)
                    )
                }
            }
            // Both listeners get the same imageProxy. A task that failed up front, such as one for
            // a closed detector or an undersized image, goes straight to the failure listener.
            val resultCallback = AnalyzerResultCallback(this, imageProxy)
            task.addOnSuccessListener(TaskListenerAdapter(resultCallback))
                .addOnFailureListener(ForwardingCallback(imageProxy))
        }
    }

    init {
        recognizer = (if (useChineseModel) TextRecognizerFactory.create(
            com.google.mlkit.vision.text.chinese.a_2()
        ) else TextRecognizerFactory.create(com.google.mlkit.vision.text.latin.a_2.c))!!
    }
}
