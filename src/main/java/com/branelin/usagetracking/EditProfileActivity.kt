/*
 * Sets up the profile edit screen. The binding is created lazily on first access, the account is
 * loaded through AccountHelperProvider with a shared ObjectRef, and click and back handlers are
 * wired to the bound views. The save button, back press and submit button share one region state,
 * account reference and exit callback.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.databinding.EditProfileBinding
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.util.ProfileDialogClickListener
import com.branelin.usagetracking.util.ProfileFirstFieldClickListener
import com.branelin.usagetracking.util.ProfileRegionState
import com.branelin.usagetracking.util.ProfileSaveClickListener
import com.branelin.usagetracking.util.ProfileSecondFieldClickListener
import com.branelin.usagetracking.util.ProfileSubmitClickListener
import com.branelin.usagetracking.util.ProfileUpdateCallback
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.Ref

/**
 * ユーザ情報編集アクティビティ。
 */
class EditProfileActivity : BaseActivity() {
    /**
     * 画面表示および情報編集設定を行う。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first read of binding.value runs EditProfileBindingFactory; later reads return the
        // same instance.
        setContentView(binding.value.rootView)
        com.facebook.appevents.iap.SystemBarsHelper.setLightStatusBar(window, true)
        if (Build.VERSION.SDK_INT >= 26) {
            com.facebook.appevents.iap.SystemBarsHelper.setLightNavigationBar(window, true)
        }
        // redirectTo is null when the Intent has no extras, and DEFAULT_VALUE (0) when the extras
        // lack the key; it is passed to the exit callback as is.
        val redirectTo = intent.extras?.getInt("redirectTo", DEFAULT_VALUE)
        val regionState = ProfileRegionState
        val activityWrapper = EditProfileHolder(this)
        val fragmentManager = supportFragmentManager
        val bindingProvider: () -> EditProfileBinding? = { binding.value }
        val entry = intent.extras.let{
            it?.getString("entry")
        }
        val onExit = EditProfileExitCallback(this, redirectTo)
        // An ObjectRef gives the callbacks below one shared mutable AccountInfo slot, which starts
        // null.
        val accountInfo = Ref.ObjectRef<UserProfile?>()
        AccountHelperProvider.loadAccountQuiet(this, ProfileUpdateCallback(activityWrapper, accountInfo, bindingProvider))
        val notifier: EditProfileBinding? = bindingProvider.invoke()
        // If bindingProvider returns null, no listeners and no back callback are registered.
        if (notifier != null) {
            val saveListener = ProfileSaveClickListener(activityWrapper, regionState, notifier, accountInfo, onExit)
            notifier.saveButton.setOnClickListener(saveListener)
            // Back presses go to AccountRegistrationHandler, which holds the same state objects as
            // the save listener.
            onBackPressedDispatcher?.addCallback(onBackPressed = ProfileSaveClickListener(activityWrapper, regionState, notifier, accountInfo, onExit))
            val submitListener = ProfileSubmitClickListener(accountInfo, activityWrapper, notifier, regionState, entry, onExit)
            notifier.submitButton.setOnClickListener(submitListener)
            val firstFieldListener = ProfileFirstFieldClickListener(activityWrapper, notifier)
            notifier.firstFieldView.setOnClickListener(firstFieldListener)
            val secondFieldListener = ProfileSecondFieldClickListener(activityWrapper, notifier)
            notifier.secondFieldView.setOnClickListener(secondFieldListener)
            val dialogListener = ProfileDialogClickListener(fragmentManager, notifier)
            notifier.dialogFieldView.setOnClickListener(dialogListener)
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so binding is not safe to read from more than one
     * thread.
     */
    val binding: Lazy<EditProfileBinding> = lazy(LazyThreadSafetyMode.NONE) { EditProfileBinding.inflate(layoutInflater) }
}
