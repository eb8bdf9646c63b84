/*
 * OCR failure state; the front and back flags may be null.
 */
package com.branelin.usagetracking

data class OcrFailed(val isReachedOcrFailedLimit: Boolean, val ocrFront: Boolean?, val ocrBack: Boolean?) : OcrState()
