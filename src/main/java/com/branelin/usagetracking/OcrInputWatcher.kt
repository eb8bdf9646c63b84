/*
 * Text watchers of OcrStep2Fragment's fields: each keeps its field's text in the view model and
 * re-checks whether the submit button may be enabled.
 */
package com.branelin.usagetracking

import android.text.Editable
import android.text.TextWatcher

open class OcrInputWatcher(private val fragment: OcrStep2Fragment, private val store: (KycOcrViewModel, String) -> Unit) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        store(fragment.viewModel, s?.toString() ?: "")
        fragment.updateSubmitEnabled()
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

class FirstInputWatcher(fragment: OcrStep2Fragment) : OcrInputWatcher(fragment, { vm, s -> vm.firstText = s })
class SecondInputWatcher(fragment: OcrStep2Fragment) : OcrInputWatcher(fragment, { vm, s -> vm.secondText = s })
class ThirdInputWatcher(fragment: OcrStep2Fragment) : OcrInputWatcher(fragment, { vm, s -> vm.thirdText = s })
// The fourth field on screen is the optional one (the profile's phone is shown, not edited).
class FourthInputWatcher(fragment: OcrStep2Fragment) : OcrInputWatcher(fragment, { vm, s -> vm.optionalText = s })
