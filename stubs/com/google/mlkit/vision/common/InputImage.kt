/*
 * Stand-in for ML Kit's InputImage (ML Kit text recognition is not served): wraps a camera frame
 * and its rotation for the recognizer.
 */
package com.google.mlkit.vision.common

import android.media.Image

class InputImage private constructor(val mediaImage: Image, val rotationDegrees: Int) {
    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int) = InputImage(image, rotationDegrees)
    }
}
