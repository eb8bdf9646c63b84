/*
 * Drives the first step of identity-document capture: the user picks the two-sided card mode or
 * the single-image passport mode, photographs each side through KycOcrCameraActivity, and may
 * delete a photo to retake it. The mode flag and both image URIs live in the activity-scoped
 * KycOcrViewModel, so they outlive this view and are shared with other fragments of the same
 * activity. Every listener changes the view model and then calls updateSideSelection, which
 * rebuilds all visible state from it. onViewCreated wires the listeners and renders card mode
 * first.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.databinding.FragmentOcrStep1Binding
import com.branelin.usagetracking.util.UserMissionApi
import kotlinx.coroutines.CoroutineExceptionHandler

class KycOcrStep1Fragment : BaseFragment(R.layout.fragment_ocr_step1) {

    val binding by viewBinding(FragmentOcrStep1Binding::bind)
    val viewModel by activityViewModels<KycOcrViewModel>(factoryProducer = DefaultViewModelFactoryGetter(this))

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED; the camera's result goes to KycResultCallback with this
     * fragment.
     */
    val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), KycResultCallback(this)
    )

    val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler, this)

    fun launchKycCamera(isTW: Boolean, front: Boolean) {
        cameraLauncher.launch(
            Intent(requireContext(), KycOcrCameraActivity::class.java).apply {
                putExtra("isTaiwan", isTW)
                putExtra("isFrontSide", front)
            }
        )
    }

    /**
     * Switching mode drops both photos, so a card image never carries over into passport mode;
     * re-selecting the current mode keeps them. Example: card mode with both images set, then
     * tapping rdbBack clears both URIs and disables Next.
     */
    fun updateSideSelection(isFront: Boolean) {
        if (viewModel.isFrontSide != isFront) {
            viewModel.frontImageUri = null
            viewModel.backImageUri = null
            viewModel.isFrontSide = isFront
        }
        binding?.rdbFront?.isChecked = isFront
        binding?.rdbBack?.isChecked = !isFront
        // An empty frame is clickable to open the camera; once it holds a photo, only its delete
        // button can clear it.
        binding?.frameFront?.isClickable = viewModel.frontImageUri == null
        if (viewModel.frontImageUri != null) {
            binding?.imgFront?.setImageURI(viewModel.frontImageUri)
            binding?.btnDeleteFront?.isVisible = true
        } else {
            binding?.imgFront?.setImageURI(null)
            binding?.btnDeleteFront?.isGone = true
        }

        binding?.frameBack?.isClickable = viewModel.backImageUri == null
        if (viewModel.backImageUri != null) {
            binding?.imgBack?.setImageURI(viewModel.backImageUri)
            binding?.btnDeleteBack?.isVisible = true
        } else {
            binding?.imgBack?.setImageURI(null)
            binding?.btnDeleteBack?.isGone = true
        }

        // Passport mode hides the back frame and its delete button and needs only the front image
        // to enable Next.
        if (isFront) {
            binding?.imgBanner?.setText(R.string.ocr_step1_img_front)
            binding?.frameBack?.isVisible = true
            binding?.btnNext?.isEnabled =
                viewModel.frontImageUri != null && viewModel.backImageUri != null
        } else {
            binding?.imgBanner?.setText(R.string.ocr_step1_img_passport)
            binding?.frameBack?.isGone = true
            binding?.btnDeleteBack?.isGone = true
            binding?.btnNext?.isEnabled = viewModel.frontImageUri != null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rdbFront?.setOnClickListener { updateSideSelection(true) }
        binding?.rdbBack?.setOnClickListener { updateSideSelection(false) }

        binding?.frameFront?.setOnClickListener { launchKycCamera(true, true) }
        binding?.btnDeleteFront?.setOnClickListener {
            viewModel.frontImageUri = null
            updateSideSelection(viewModel.isFrontSide)
        }
        binding?.frameBack?.setOnClickListener { launchKycCamera(true, false) }
        binding?.btnDeleteBack?.setOnClickListener {
            viewModel.backImageUri = null
            updateSideSelection(viewModel.isFrontSide)
        }

        binding?.btnNext?.setOnClickListener {
            // Checks the front first, so at most one toast shows per tap (the back only in card
            // mode); with the photos set, the account is loaded and the upload starts.
            when {
                viewModel.frontImageUri == null -> {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.ocr_toast_missing_front), Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                viewModel.isFrontSide && viewModel.backImageUri == null -> {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.ocr_toast_missing_back), Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
            }
            UserMissionApi.loadAccountQuiet(requireContext(), ProfileLoadCallback(this))
        }
        updateSideSelection(true)
    }

    companion object

}
