/*
 * Hosts a three-step KYC OCR flow whose screen state comes from the view model's currentState.
 * onCreate sets the layout, observes currentState through KycResultHandler, wires the back button
 * and requests step 1 from the view model. showStep redraws the three step indicators. For steps 1
 * and 2 it adds that step's fragment only once. Step 3 shows a dialog instead of a fragment.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.databinding.KycOcrBinding
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showTitledDialog
import com.facebook.appevents.iap.SystemBarsHelper
import kotlin.LazyThreadSafetyMode

class KycOcrActivity : BaseActivity() {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must happen on a single thread;
     * here setContentView in onCreate is the first access.
     */
    val binding: KycOcrBinding by lazy(LazyThreadSafetyMode.NONE, KycOcrBindingInflater(this))
    val viewModel: KycOcrViewModel by viewModels(KycViewModelExtrasProvider(this), ViewModelFactoryProvider2(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemBarsHelper.setLightStatusBar(window, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SystemBarsHelper.padForSystemBars(this, binding.root)
        }
        // The observer is bound to this activity's lifecycle, so it gets updates only while the
        // activity is active and is removed when the activity is destroyed.
        viewModel.currentState.observe(this, ObserverAdapter(KycResultHandler(this, 0)))
        viewModel.ocrResult.observe(this, ObserverAdapter(KycResultHandler(this, 0)))
        viewModel.isKycVerification = intent.getBooleanExtra("isKycVerification", false)
        with(binding) {
            btnBack.setOnClickListener(ActivityActionClickListener(this@KycOcrActivity, 0))
        }
        viewModel.showOcrStep(1)
    }

    fun showStep(step: Int)  {
        // Any step other than 1, 2 or 3 matches no branch and changes nothing.
        when (step) {
            1 -> {
                with(binding) {
                    // Each step uses its own pattern of drawables: step 1 gives the first
                    // indicator one drawable and the other two a shared one, step 2 gives each
                    // indicator a different drawable, and step 3 gives all three the same
                    // drawable.
                    tvStep1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_kyc_step_current, 0, 0)
                    tvStep2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_kyc_step_todo, 0, 0)
                    tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_kyc_step_todo, 0, 0)
                }
                // The tag lookup stops a repeated call for the same step from adding a second copy
                // of its fragment; if the tag is already present, nothing is added.
                supportFragmentManager.findFragmentByTag("step1") ?: run {
                    supportFragmentManager.beginTransaction().run {
                        add(R.id.frContent, KycOcrStep1Fragment()
                            , "step1"
                        )
                        addToBackStack("ocr")
                        // commitAllowingStateLoss lets the transaction run even after the activity
                        // state has been saved, but the change can be lost if the activity is
                        // later restored.
                        commitAllowingStateLoss()
                    }
                }
            }
            2 ->  {
                with(binding) {
                    tvStep1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_kyc_step_done, 0, 0)
                    tvStep2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_kyc_step_current, 0, 0)
                    tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_kyc_step_todo, 0, 0)
                }
                supportFragmentManager.findFragmentByTag("step2") ?: run {
                    supportFragmentManager.beginTransaction().run {
                        add(R.id.frContent, OcrStep2Fragment()
                            , "step2"
                        )
                        addToBackStack("ocr")
                        commitAllowingStateLoss()
                    }
                }
            }
            3 -> {
                with(binding) {
                    tvStep1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_kyc_step_done, 0, 0)
                    tvStep2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_kyc_step_done, 0, 0)
                    tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_kyc_step_done, 0, 0)
                }
                // Step 3 adds no fragment. It shows a titled dialog built from string resource
                // IDs, and DialogResultCallback receives the result.
                MessageDialogs.showTitledDialog(this, R.string.kyc_submitted_title, R.string.kyc_submitted_message, R.string.kyc_submitted_action, true,
                    DialogResultCallback(this, 0))
            }
        }

    }
}
