/*
 * Stand-in for CameraX's ImageAnalysis (androidx.camera, not served; no camera here): only the
 * Analyzer interface that the KYC text analyzer implements.
 */
package androidx.camera.core

class ImageAnalysis private constructor() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }
}
