/*
 * Camera analyzer that runs text recognition on each frame and reports results through callback. A
 * frame is closed and dropped unless moduleReadyCheck passes. Otherwise the media image becomes an
 * InputImage with its rotation, and the frame is handed to the recognizer chosen at
 * construction. The success and failure listeners both receive the ImageProxy.
 */
package com.branelin.usagetracking

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

class TextRecognitionAnalyzer(
    val useChineseModel: Boolean,
    val legacyMode: Boolean,
    val callback: TolunaResultCallback,
    val moduleReadyCheck: ModuleReadyCheck
) : ImageAnalysis.Analyzer {
    /**
     * Built once in init from the Chinese or the Latin model according to useChineseModel.
     */
    val recognizer: TextRecognizer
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
            // JPEG frames are decoded and rotated, YUV frames wrapped with their rotation.
            val inputImage = InputImage.fromMediaImage(mediaImage, rotationDegrees)
            val task: Task<*> = this.recognizer.process(inputImage)
            // Both listeners get the same imageProxy. A task that failed up front, such as one for
            // a closed recognizer, goes straight to the failure listener.
            val resultCallback = AnalyzerResultCallback(this, imageProxy)
            task.addOnSuccessListener(TaskListenerAdapter(resultCallback))
                .addOnFailureListener(ForwardingCallback(imageProxy))
        } else {
            imageProxy.close()
        }
    }

    init {
        recognizer = if (useChineseModel) TextRecognition.getClient(
            ChineseTextRecognizerOptions.Builder().build()
        ) else TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    }
}
