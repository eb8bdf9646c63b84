/*
 * Stand-in for CameraX's ImageProxy and ImageInfo (androidx.camera, not served; no camera here):
 * the frame's media image, its rotation and close.
 */
package androidx.camera.core

import android.media.Image

interface ImageProxy : AutoCloseable {
    val image: Image?
    val imageInfo: ImageInfo
    override fun close()
}

interface ImageInfo {
    val rotationDegrees: Int
}
