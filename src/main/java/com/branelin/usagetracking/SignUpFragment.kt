/*
 * Runs a sign-up form in which text watchers, a terms checkbox and a region picker all feed one
 * check, updateNextButton, which enables the next button only when every field is filled, no input
 * layout shows an error, a region is chosen and the terms are accepted. Form values and the region
 * code are written to a Bundle under fixed string keys. They are read back from the host
 * activity's intent extras and from savedInstanceState in onViewCreated, then again in
 * onViewStateRestored. The chosen region lives in a companion field shared by every instance, so
 * the picker, the restore paths and the region label all read one value, and onDestroyView clears
 * it.
 */
package com.branelin.usagetracking

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.app.i18n.AppLocale
import com.branelin.usagetracking.app.i18n.AppLocaleHelper
import com.branelin.usagetracking.databinding.FragmentSignUpBinding
import com.branelin.usagetracking.databinding.RegionSheetBinding
import com.branelin.usagetracking.util.ActivityRefHolder
import com.branelin.usagetracking.util.FeatureFlags
import com.branelin.usagetracking.util.GoogleSignInHelper
import com.branelin.usagetracking.util.SessionHelper
import com.branelin.usagetracking.widget.LocaleOptionClickListener
import com.branelin.usagetracking.widget.RegionItem
import com.branelin.usagetracking.widget.RegionSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

class SignUpFragment : BaseFragment(R.layout.fragment_sign_up) {

    companion object {
        @JvmField
        var selectedRegion: AppLocale? = null
    }

    lateinit var contextHelper: SessionHelper

    /**
     * Comes from the "entry" fragment argument in onViewCreated and stays null when there are no
     * arguments or the key is missing.
     */
    var entry: String?= null

    /**
     * Doubles as a marker: the region label shows this text when no usable region is chosen, and
     * updateNextButton treats that text as nothing selected.
     */
    lateinit var messageErrorNoSelectRegion: String

    private val binding by viewBinding(FragmentSignUpBinding::bind)

    /** The binding as the form's listeners and callbacks read it; null while there is no view. */
    val binding3: FragmentSignUpBinding? get() = binding

    val googleSignInHelper = GoogleSignInHelper()

    private var regionDialog: RegionSheetDialog? = null

    /**
     * Writes the same keys that onViewCreated and onViewStateRestored read back. The region is
     * stored as its code only when one exists, so a missing key means no selection.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.let { b ->
            outState.putString("emailAddress.text", b.emailAddress.text.toString())
            outState.putString("phone.text", b.phone.text.toString())
            outState.putString("password1.text", b.password1.text.toString())
            outState.putString("password2.text", b.password2.text.toString())
            outState.putBoolean("agreeTermsCheck.isChecked", b.agreeTermsCheck.isChecked)
            outState.putBoolean("nextButton.isEnabled", b.nextButton.isEnabled)
        }

        if (SignUpFragment.Companion.selectedRegion?.code != null) {
            outState.putString("userSelectedRegion", SignUpFragment.Companion.selectedRegion?.code)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var context: Context = requireContext()

        contextHelper = SessionHelper(context)

        // Every message is resolved once here and handed to the watchers and the submit listener,
        // so they follow the configuration in effect when the view was created.
        val requiredMessage = resources.getString(R.string.required_field)
        val emailRequiredMessage = resources.getString(R.string.error_email_required)
        val emailInvalidMessage = resources.getString(R.string.error_email_invalid)
        val phoneRequiredMessage = resources.getString(R.string.error_phone_required)
        val phoneInvalidMessage = resources.getString(R.string.error_phone_invalid)
        val passwordInvalidMessage = resources.getString(R.string.error_password_invalid)
        val passwordMismatchMessage = resources.getString(R.string.error_password_mismatch)
        val passwordRequiredMessage = resources.getString(R.string.error_password_required)
        val password2RequiredMessage = resources.getString(R.string.error_password_confirm_required)
        val acctRequiredMessage = resources.getString(R.string.resource_account_id)
        val password2InvalidMessage = resources.getString(R.string.error_password_confirm_invalid)


        messageErrorNoSelectRegion = resources.getString(R.string.region_not_found_dialog)
        entry = arguments?.getString("entry")
        // Each field's watcher receives this fragment and the message or messages it needs;
        // password2 uses the generic ErrorTextWatcher instead of a dedicated one.
        binding?.emailAddress?.apply {
            addTextChangedListener(EmailTextWatcher(this@SignUpFragment, emailRequiredMessage))
        }
        binding?.phone?.apply {
            addTextChangedListener(PhoneNumberTextWatcher(this@SignUpFragment, phoneRequiredMessage, phoneInvalidMessage))
        }
        binding?.password1?.apply {
            addTextChangedListener(Password1TextWatcher(this@SignUpFragment, passwordRequiredMessage))
        }
        binding?.password2?.apply {
            addTextChangedListener(ErrorTextWatcher(this@SignUpFragment, password2RequiredMessage))
        }
        binding?.accountId?.apply {
            addTextChangedListener(AccountIdValidationWatcher(this@SignUpFragment, acctRequiredMessage))
        }
        val activityRef = ActivityRefHolder.sActivity
        // The callback ignores hasUpdate and only re-evaluates the next button, whatever the fetch
        // reports.
        FeatureFlags.fetch(requireContext(), object : FeatureFlags.RemoteConfigCallback {
            override fun onHasUpdate(hasUpdate: Boolean) {
                updateNextButton()
            }
        })
        // The submit listener gets the format and mismatch messages, while the required-field
        // messages went to the watchers above.
        binding?.nextButton?.setOnClickListener(FormSubmitClickListener(this@SignUpFragment, requiredMessage, emailInvalidMessage, passwordInvalidMessage, passwordMismatchMessage, password2InvalidMessage))
        // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices use the
        // one-argument fromHtml.
        binding?.agreeTerms?.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(resources.getString(R.string.accept_terms), Html.FROM_HTML_MODE_COMPACT)
        }
        else {
            Html.fromHtml(resources.getString(R.string.accept_terms))
        }
        // The custom movement method is what lets the links in the terms text react to taps.
        binding?.agreeTerms?.movementMethod = LinkMovementListener(this@SignUpFragment, requireContext())
        binding?.agreeTermsCheck?.setOnCheckedChangeListener(TermsCheckListener(this@SignUpFragment))

        // Intent extras are applied first and savedInstanceState after, so on recreation the saved
        // values win. A missing string becomes empty text and a missing boolean becomes false, so
        // with no saved keys the checkbox is unchecked and the button disabled.
        activity?.intent?.extras?.let { extras ->
            binding!!.emailAddress.setText(extras.getString("emailAddress.text") ?: "")
            binding!!.phone.setText(extras.getString("phone.text") ?: "")
            binding!!.password1.setText(extras.getString("password1.text") ?: "")
            binding!!.password2.setText(extras.getString("password2.text") ?: "")
            binding!!.agreeTermsCheck.isChecked = extras.getBoolean("agreeTermsCheck.isChecked")
            binding!!.nextButton.isEnabled = extras.getBoolean("nextButton.isEnabled")
            // Only the code is stored, so it is mapped back to an AppLocale through
            // AppLocaleHelper.findByCode.
            extras.getString("userSelectedRegion")?.let { region ->
                SignUpFragment.Companion.selectedRegion = AppLocaleHelper.findByCode(region, AppLocale.DEFAULT)
            }
        }

        savedInstanceState?.let { saved ->
            binding!!.emailAddress.setText(saved.getString("emailAddress.text") ?: "")
            binding!!.phone.setText(saved.getString("phone.text") ?: "")
            binding!!.password1.setText(saved.getString("password1.text") ?: "")
            binding!!.password2.setText(saved.getString("password2.text") ?: "")
            binding!!.agreeTermsCheck.isChecked = saved.getBoolean("agreeTermsCheck.isChecked")
            binding!!.nextButton.isEnabled = saved.getBoolean("nextButton.isEnabled")
            saved.getString("userSelectedRegion")?.let { region ->
                selectedRegion = AppLocaleHelper.findByCode(region, AppLocale.DEFAULT)
            }
        }

        // When no region exists after both restores, the globe icon is set and the picker opens at
        // once.
        if(selectedRegion == null) {
            binding?.regionSelector?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_globe, 0, R.drawable.ic_arrow_right, 0)
            showRegionPicker(requireActivity())
        }

        binding?.regionSelector?.apply {
            // ENGLISH is shown the same as no selection, with the globe icon and the marker text,
            // and that text keeps updateNextButton from enabling the button. Any other region
            // shows its flag and description.
            if(selectedRegion == null || selectedRegion == AppLocale.ENGLISH) {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_globe, 0, R.drawable.ic_arrow_right, 0)
                text = messageErrorNoSelectRegion
            } else {
                setCompoundDrawablesWithIntrinsicBounds(
                    selectedRegion!!.flagDrawable,
                    0, R.drawable.ic_arrow_right, 0)
                text = selectedRegion!!.description
            }
            setOnClickListener(FragmentClickListener(this@SignUpFragment))
        }
        binding?.contentLayout?.setOnTouchListener(TouchListener(this@SignUpFragment))

        binding?.googleSignInButton?.setOnClickListener(GoogleSignInClickListener(this))
    }

    /**
     * The region test reads the label's left drawable and text as set in onViewCreated, not
     * selectedRegion itself. For example, all fields filled and the terms checked while the label
     * still shows the marker text gives false. Nothing happens when binding is null.
     */
    fun updateNextButton() {
        binding?.let { b ->
            val isFormValid = (b.regionSelector.compoundDrawables.get(0) != null) &&
                    (b.regionSelector.text != messageErrorNoSelectRegion) &&
                    !b.emailAddress.text.isNullOrEmpty() &&
                    !b.phone.text.isNullOrEmpty() &&
                    !b.password1.text.isNullOrEmpty() &&
                    !b.password2.text.isNullOrEmpty() &&
                    b.emailAddressLayout.error.isNullOrEmpty() &&
                    b.phoneLayout.error.isNullOrEmpty() &&
                    b.password1Layout.error.isNullOrEmpty() &&
                    b.password2Layout.error.isNullOrEmpty() &&
                    b.accountIdLayout.error.isNullOrEmpty() &&
                    b.agreeTermsCheck.isChecked

            b.nextButton.isEnabled = isFormValid
        }
    }

    /**
     * Runs after onViewCreated and repeats its restore from the saved Bundle, so values set from
     * intent extras are overwritten again. Here AppLocale.ENGLISH is passed to findByCode.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let { saved ->
            binding!!.emailAddress.setText(saved.getString("emailAddress.text") ?: "")
            binding!!.phone.setText(saved.getString("phone.text") ?: "")
            binding!!.password1.setText(saved.getString("password1.text") ?: "")
            binding!!.password2.setText(saved.getString("password2.text") ?: "")
            binding!!.agreeTermsCheck.isChecked = saved.getBoolean("agreeTermsCheck.isChecked")
            binding!!.nextButton.isEnabled = saved.getBoolean("nextButton.isEnabled")
            saved.getString("userSelectedRegion")?.let { region ->
                selectedRegion = AppLocaleHelper.findByCode(region, AppLocale.ENGLISH)
            }
        }
    }

    /**
     * Clearing the shared region means the next view that is created starts with no region and
     * opens the picker.
     */
    override fun onDestroyView() {
        regionDialog?.setOnDismissListener(null)
        regionDialog?.dismiss()
        regionDialog = null
        super.onDestroyView()
        SignUpFragment.Companion.selectedRegion = null
    }

    fun showRegionPicker(activity: FragmentActivity) {
        // The selection is captured when the sheet opens, so the check mark shows the region that
        // was current at that moment.
        val initialRegion = SignUpFragment.Companion.selectedRegion

        val dialog = RegionSheetDialog(activity)
        regionDialog = dialog
        // The binding is attached to the dialog before setContentView because the option list
        // below reaches its views through dialog.binding.
        val sheetBinding = RegionSheetBinding.inflate(dialog.layoutInflater)
        dialog.binding = sheetBinding

        dialog.setContentView(sheetBinding.root)

        // design_bottom_sheet is the container of a Material bottom sheet dialog. Making it
        // MATCH_PARENT, expanding it, turning off hiding and turning off fit-to-contents keeps the
        // sheet open at full height.
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        with(dialog) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isHideable = false
            behavior.halfExpandedRatio = 0.99999f
            behavior.isFitToContents = false
        }
        // Seven fixed regions, each paired with its view in the sheet. Each view is made visible,
        // labelled with its description and given its flag. The one equal to initialRegion also
        // gets a check mark on the right and becomes the dialog's selectedLocale, so that value
        // stays unset unless the current region is in this list.
        listOf(
            RegionItem(dialog.binding.idId, AppLocale.INDONESIA),
            RegionItem(dialog.binding.enMy, AppLocale.MALAYSIA_ENGLISH),
            RegionItem(dialog.binding.msMy, AppLocale.MALAYSIA_MALAY),
            RegionItem(dialog.binding.enSg, AppLocale.SINGAPORE),
            RegionItem(dialog.binding.zhTw, AppLocale.TAIWAN),
            RegionItem(dialog.binding.thTh, AppLocale.THAILAND),
            RegionItem(dialog.binding.enPh, AppLocale.PHILIPPINES)
        ).forEach { item ->
            item.textView.apply {
                visibility = View.VISIBLE
                text = item.locale.description
                val isSelected = item.locale == initialRegion
                val icon = item.locale.flagDrawable
                if (isSelected) {
                    setCompoundDrawablesWithIntrinsicBounds(icon, 0, R.drawable.ic_check, 0)
                    dialog.selectedLocale = item.locale
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                }

                // A tap hands the dialog and this option's locale to LocaleOptionClickListener.
                setOnClickListener(LocaleOptionClickListener(dialog, item.locale))
            }
        }

        // The dismiss listener receives the dialog, the host activity and this fragment, so the
        // outcome is handled whenever the sheet closes.
        dialog.setOnDismissListener(RegionChangeListener(dialog, activity, this))

        dialog.show()
    }

    /**
     * The snackbar is always anchored to the next button. Raising maxLines to 5 lets messages of
     * up to five lines show in full, and nothing appears when binding is null.
     */
    fun showSnackbar(viewId : Int, message: String) {
        binding?.let { b  ->
            val snackbar: Snackbar = Snackbar.make(b.nextButton, message, Snackbar.LENGTH_LONG)
            val textView = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
            textView.maxLines = 5
            snackbar.show()
        }
    }

    
}
