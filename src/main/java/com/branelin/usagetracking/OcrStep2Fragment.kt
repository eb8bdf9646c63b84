/*
 * Shows the second OCR confirmation step, where the user checks four recognised text fields and
 * one optional field before going on. The fields, labels and button come from the view binding,
 * while the entered values and the isFlag and isSpecial switches live in the shared KycOcrViewModel
 * view model. onViewCreated wires the click and text listeners, picks labels from the two switches
 * and fills the fields from the view model. It then calls updateSubmitEnabled so the button
 * matches the restored text.
 */
package com.branelin.usagetracking

import android.os.Bundle
import android.view.View

import androidx.fragment.app.createViewModelLazy

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.branelin.usagetracking.app.ApiServiceFactory
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.databinding.FragmentOcrStep2Binding

class OcrStep2Fragment : BaseFragment(R.layout.fragment_ocr_step2) {


    val binding: FragmentOcrStep2Binding? by viewBinding(OcrStep2BindingFactory)
    /**
     * Created lazily on first access, using the store, creation extras and factory supplied by the
     * three getter objects bound to this fragment.
     */
    val viewModel: KycOcrViewModel by createViewModelLazy(
        KycOcrViewModel::class,
        ViewModelStoreGetter(this),
        ViewModelExtrasGetter(this),
        ViewModelFactoryProvider(this)
    )

    val coroutineHandler = CoroutineErrorHandler(CoroutineExceptionHandler.Key, this)
    companion object {
        /**
         * Sends the confirmed fields (manual_id_card_entry) for the account loaded in step 1 and
         * hands the answer to UploadIdResultLambda on the main thread.
         */
        suspend fun submitOcr(fragment: OcrStep2Fragment) {
            val vm = fragment.viewModel
            val response = ApiServiceFactory.createService(fragment.requireContext(), vm.account)
                .manualIdCardEntry(vm.firstText, vm.secondText, vm.thirdText, null)
            withContext(Dispatchers.Main, UploadIdResultLambda(response.body(), fragment))
        }
    }

    // The submit button is enabled once all required fields are filled in.
    fun updateSubmitEnabled() {
        // The optional value is required only when isSpecial is false. For example, with the first
        // four values set and optionalText empty, the button is enabled if isSpecial is true and
        // disabled otherwise.
        binding?.b?.let { b ->
            b.setEnabled(
                !viewModel.firstText.isNullOrEmpty() &&
                        !viewModel.secondText.isNullOrEmpty() &&
                        !viewModel.thirdText.isNullOrEmpty() &&
                        !viewModel.fourthText.isNullOrEmpty() &&
                        (viewModel.isSpecial || !viewModel.optionalText.isNullOrEmpty())
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.b?.setOnClickListener(BackgroundLaunchClickListener(this))


        // Watchers are attached before the fields are filled below, so the setText calls further
        // down also notify them.
        binding?.h?.apply {
            addTextChangedListener(FirstInputWatcher(this@OcrStep2Fragment))
        }

        binding?.i?.apply {
            addTextChangedListener(SecondInputWatcher(this@OcrStep2Fragment))
        }

        binding?.g?.apply {
            addTextChangedListener(ThirdInputWatcher(this@OcrStep2Fragment))
        }

        binding?.j?.apply {
            addTextChangedListener(FourthInputWatcher(this@OcrStep2Fragment))
        }

        // isFlag alone picks the submit or continue label; isSpecial changes the description only
        // when isFlag is false.
        if (viewModel.isFlag) {
            binding?.b?.text = getString(R.string.onboard_ocr_confirm_submit)
            binding?.d?.text = getString(R.string.onboard_ocr_confirm_desc_flag)
        } else {
            binding?.b?.text = getString(R.string.onboard_ocr_confirm_continue)
            if (viewModel.isSpecial) {
                binding?.d?.text = getString(R.string.onboard_ocr_confirm_special_desc)
            } else {
                binding?.d?.text = getString(R.string.onboard_ocr_confirm_desc)
            }
        }

        // isSpecial also swaps the f and e labels and hides c, which is made visible again in the
        // other case.
        if (viewModel.isSpecial) {
            binding?.f?.text = getString(R.string.onboard_ocr_confirm_special)
            binding?.e?.text = getString(R.string.onboard_ocr_confirm_special_hint)
            binding?.c?.visibility = View.GONE
        } else {
            binding?.f?.text = getString(R.string.onboard_ocr_confirm_optional)
            binding?.e?.text = getString(R.string.onboard_ocr_confirm_choose_optional)
            binding?.c?.visibility = View.VISIBLE
        }

        binding?.h?.setText(
            viewModel.firstText,
            android.widget.TextView.BufferType.EDITABLE
        )
        binding?.i?.setText(
            viewModel.secondText,
            android.widget.TextView.BufferType.EDITABLE
        )
        // k gets fourthText as plain display text, not as an editable buffer.
        binding?.k?.text = viewModel.fourthText
        binding?.j?.setText(
            viewModel.optionalText,
            android.widget.TextView.BufferType.EDITABLE
        )

        binding?.g?.setText(
            viewModel.thirdText,
            android.widget.TextView.BufferType.EDITABLE
        )
        updateSubmitEnabled()
    }
}
