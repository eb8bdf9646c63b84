/*
 * Stand-in for ML Kit's Chinese-script recognizer options (text recognition is not served).
 */
package com.google.mlkit.vision.text.chinese

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class ChineseTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    class Builder {
        fun build() = ChineseTextRecognizerOptions()
    }
}
