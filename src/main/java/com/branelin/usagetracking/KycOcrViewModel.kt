/*
 * The KYC flow's state, one instance per KycOcrActivity, shared with its two step fragments: the
 * step shown (count) and the screen events sent to the activity (currentState), the document mode
 * and photos of step 1, the account used for the uploads, and the fields confirmed in step 2.
 */
package com.branelin.usagetracking

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branelin.usagetracking.data.obj.UserAccount

class KycOcrViewModel : ViewModel() {
    val currentState = MutableLiveData<UiState>()
    var count = 0
    var isKycVerification = false

    // Step 1: card mode (front and back photos) or passport mode (front photo only).
    var isFrontSide = true
    var isEnabled = false
    var frontImageUri: Uri? = null
    var backImageUri: Uri? = null
    var account: UserAccount? = null
    var uploadSucceeded = false
    var failedCount = 0
    val ocrResult = MutableLiveData<OcrState>()

    // Step 2: the fields read from the document, the profile's phone and the optional field.
    var firstText: String? = null
    var secondText: String? = null
    var thirdText: String? = null
    var fourthText: String? = null
    var optionalText: String? = null
    var isFlag = false
    var isSpecial = false

    fun showOcrStep(step: Int) {
        count = step
        currentState.postValue(KycStepEvent(step))
    }

    fun showOcrError(message: String) {
        currentState.postValue(ErrorState(message))
    }
}

/** Events KycResultHandler turns into screen changes. */
sealed class UiState
class KycStepEvent(val step: Int) : UiState()
class KycBackStepEvent(val step: Int) : UiState()
object KycNoticeEvent : UiState()
object KycLoadingEvent : UiState()
object KycConfirmEvent : UiState()
object OcrFinishedState : UiState()

sealed class OcrState : UiState()
