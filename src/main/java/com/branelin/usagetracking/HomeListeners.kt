/*
 * The home screen's small listeners and callbacks, each named where HomeFragment (or one of its
 * handlers) creates it.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.app.SharePartyService
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.databinding.FragmentHomeBinding
import com.branelin.usagetracking.util.AppSession
import com.branelin.usagetracking.util.ConfirmDialogConfig
import com.branelin.usagetracking.util.ProfileCallback
import com.branelin.usagetracking.util.SDKWizard
import com.branelin.usagetracking.util.UserMissionApi
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * SDK wizard broadcasts while the home screen is shown (a registration result or a settings
 * update): the tracking header is drawn again from the cached profile.
 */
class HomeMessageReceiver(private val fragment: HomeFragment) : SDKWizard.Listener {
    override fun onMessage(message: String, action: String) = onUpdate()

    override fun onUpdate() {
        fragment.postToUi { AppSession.cachedProfile?.let { HomeFragment.checkSdkStatus(fragment, it) } }
    }
}

/**
 * A profile fetched anywhere in the app refreshes the home screen's user info and tracking header.
 */
class HomeStatusListener(private val fragment: HomeFragment) : ProfileCallback {
    override fun showProfile(user: UserAccount, profile: UserProfile) {
        fragment.postToUi {
            fragment.bindUserInfo(user, profile)
            HomeFragment.checkSdkStatus(fragment, profile)
        }
    }
}

/**
 * The avatar opens the account tab.
 */
class ProfileClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        (view.context as? MainActivity)?.binding?.tlBottomBar?.getTabAt(4)?.select()
    }
}

/**
 * The points open the points dialog (expiring points and the reward history pages).
 */
class PointsClickListener(private val fragment: HomeFragment, private val binding: FragmentHomeBinding) : View.OnClickListener {
    override fun onClick(view: View) {
        binding.loadingView.visibility = View.VISIBLE
        UserMissionApi.loadAccountQuiet(fragment.context, ResponseDialogHandler(fragment, binding))
    }
}

/**
 * The help button opens the FAQ page.
 */
class HelpClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.activity ?: return
        WebActivity.start(activity, activity.getString(R.string.title_how_to_get), MissionManager.URL_FAQ)
    }
}

/**
 * Launched on the home screen's scope once the user's profile is in: the pre-registration steps.
 */
class UserProfileLoader(
    private val profile: UserProfile,
    private val service: SharePartyService,
    private val fragment: HomeFragment,
    private val unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = registerShareCoroutine(profile, service, fragment)
}

/**
 * The result of the account-meter flag after a pre-registration: when the feature is on, the
 * deferred action gets the account-meter e-mail.
 */
class AmEnabledCallback(private val action: (String) -> Unit, private val email: String) : (Boolean) -> Any? {
    override fun invoke(enabled: Boolean) {
        if (enabled) action(email)
    }
}

/**
 * Registers the pre-registered user's account-meter e-mail with the account meter, then redraws
 * the tracking header and, on the home screen's scope, shows the account meter's status area.
 */
class DeferredAction(private val fragment: HomeFragment, private val kind: Int) : (String) -> Unit {
    override fun invoke(email: String) {
        AccountMeterSdk.register(email, {
            fragment.postToUi { AppSession.cachedProfile?.let { HomeFragment.checkSdkStatus(fragment, it) } }
            @Suppress("UNCHECKED_CAST")
            fragment.scope.launch(block = LoadServiceStatusCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit)
        }) {}
    }
}

/**
 * The PC entry opens the PC screen behind the same sign-in check as the invite entry.
 */
class PcEntryClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.activity ?: return
        UserMissionApi.loadAccountWithFlag(activity, false, ConfirmDialogConfig(OpenPcActivityAction(fragment, activity),
            activity, messageResId = R.string.login_prompt_message, okResId = R.string.login_prompt_ok))
    }
}

/**
 * The PC-share flag (only read for users whose FM licence is done): shows or hides the PC entry.
 */
class HomeFragmentAction(private val fragment: HomeFragment, private val kind: Int) : (Boolean) -> Any? {
    override fun invoke(enabled: Boolean) {
        fragment.binding?.pcEntryLayout?.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}

/**
 * The points dialog (or its error notice) is up: the home screen's loading indicator goes.
 */
class OnShowListener(private val binding: FragmentHomeBinding) : () -> Unit {
    override fun invoke() {
        binding.loadingView.visibility = View.GONE
    }
}

typealias OnDismissListener = OnShowListener

/**
 * The points dialog's error notice takes the failure's message as its argument.
 */
fun com.branelin.usagetracking.app.net.ApiResponse.formatArgs(): Any = errorMessage() ?: ""
