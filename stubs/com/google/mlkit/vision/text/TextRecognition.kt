/*
 * Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition, not served; its
 * on-device models can't be had): a recognizer whose process answers at once with a Text holding
 * no text, so the code around it runs.
 */
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

class Text(val text: String)

interface TextRecognizerOptionsInterface

interface TextRecognizer : Closeable {
    fun process(image: InputImage): Task<Text>
}

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = object : TextRecognizer {
        override fun process(image: InputImage): Task<Text> = Tasks.forResult(Text(""))
        override fun close() {}
    }
}
