/*
 * Stand-in for CameraX's ImageCaptureException (androidx.camera is not served).
 */
package androidx.camera.core

class ImageCaptureException(message: String, cause: Throwable?) : Exception(message, cause)
