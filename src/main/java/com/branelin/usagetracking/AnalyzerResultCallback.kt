/*
 * Success side of TextRecognitionAnalyzer's recognition task: hands the recognized text
 * (OcrTextMapper kind 0) to the analyzer's callback, then closes the frame so the camera sends the
 * next one.
 */
package com.branelin.usagetracking

import androidx.camera.core.ImageProxy

typealias TaskSuccessCallback = (Any?) -> Unit

/** Whether the text-recognition module is ready, asked before each frame. */
typealias ModuleReadyCheck = () -> Boolean

class AnalyzerResultCallback(private val analyzer: TextRecognitionAnalyzer, private val imageProxy: ImageProxy) : TaskSuccessCallback {
    override fun invoke(result: Any?) {
        analyzer.callback(OcrTextMapper(0)(result) as String)
        imageProxy.close()
    }
}
