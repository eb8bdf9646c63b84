/*
 * Drives the home screen. It sizes the header, content and footer to the insets it is given, and
 * bindUserInfo fills the avatar, name and points views from an account and an optional profile.
 * checkSdkStatus maps the usage SDK's registration, terms and permission checks to a status code.
 * View setup, click listeners and feature-flag observers are wired once in onViewCreated. The
 * broadcast receiver and account-status listener are attached in onResume and detached in onPause,
 * so each is registered at most once while the screen is visible.
 */
package com.branelin.usagetracking

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.app.i18n.AppLocaleHelper
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.data.repo.UsageRepository
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.util.FeatureFlags
import com.branelin.usagetracking.util.MessageReceiverHolder
import com.branelin.usagetracking.util.register
import com.branelin.usagetracking.util.PermissionUtils
import com.branelin.usagetracking.util.UserMissionApi
import com.branelin.usagetracking.widget.MissionItemDecoration
import com.quavatix.usagemonitor.android.UMSDK
import format.DateFormatProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class HomeFragment : BaseFragment(R.layout.home_fragment) {
    /**
     * The binding is nullable, and every method reads it into a local and checks it for null.
     * Calls that arrive without a view therefore do nothing instead of throwing.
     */
    internal val binding by viewBinding(FragmentHomeBinder.BINDER)

    internal val scope = CoroutineScope(Dispatchers.Main)
    private val messageReceiver = MessageReceiverHolder(HomeMessageReceiver(this))
    private val statusListener = HomeStatusListener(this)
    internal var cachedState = -1

    internal var repository: UsageRepository? = null

    /**
     * The header and footer both get the footer dimension minus the header dimension plus
     * topHeight. For example, a footer of 200, a header of 56 and a topHeight of 24 give 168 px.
     * The content's top margin and the guideline follow topHeight directly, which keeps the
     * content below the top inset.
     */
    override fun onDimensionsChanged(topHeight: Int, bottomHeight: Int) {
        val homeBinding = binding
        val headerHeight = resources.getDimension(R.dimen.header_height).toInt()
        val footerHeight = resources.getDimension(R.dimen.footer_height).toInt() - headerHeight + topHeight

        if (homeBinding != null) {
            homeBinding.headerView.updateLayoutParams<ViewGroup.LayoutParams> {
                height = footerHeight
            }
            homeBinding.contentView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = topHeight
            }
            homeBinding.footerView.updateLayoutParams<ViewGroup.LayoutParams> {
                height = footerHeight
            }
            homeBinding.guideline.setGuidelineBegin(topHeight)
        }
    }

    internal fun bindUserInfo(account: UserAccount, profile: UserProfile?) {
        val homeBinding = binding
        // The context check keeps requireContext below from throwing when the fragment is
        // detached.
        if (homeBinding != null && context != null) {
            val accountName = account.account

            // 头像
            if (accountName.isNotEmpty()) {
                homeBinding.avatarView.text =
                    accountName[0].toString().uppercase(
                        AppLocaleHelper.loadSavedLocale(requireContext()).locale
                    )
            } else {
                homeBinding.avatarView.text = "?"
            }
            homeBinding.avatarView.setOnClickListener(ProfileClickListener())

            // 用户信息
            val pointsView = homeBinding.pointsText
            val accountView = homeBinding.accountView
            val nicknameView = homeBinding.nicknameView
            val nullNameView = homeBinding.primaryNameView
            // With a profile, a blank name puts the account in the primary slot and clears the
            // other two views; otherwise the name and the account fill their own views. Without a
            // profile, a placeholder message and "---" points are shown.
            if (profile != null) {
                val name = profile.name

                if (name.isEmpty()) {
                    nullNameView.text = accountName
                    nicknameView.text = ""
                    accountView.text = ""
                } else {
                    nullNameView.text = ""
                    nicknameView.text = name
                    accountView.text = accountName
                }
                pointsView.text = DateFormatProvider.format(profile.points)
            } else {
                nullNameView.setText(R.string.can_not_get_nick)
                nicknameView.text = ""
                accountView.text = ""
                pointsView.text = "---"
            }
        }
    }

    /**
     * Undoes the two registrations made in onResume. Keeping them paired means repeated resume
     * cycles never add the receiver or the listener twice.
     */
    override fun onPause() {
        super.onPause()
        val context = requireContext()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver.mMessageReceiver)
        AccountHelperProvider.listeners.remove(statusListener)
    }

    override fun onResume() {
        super.onResume()
        messageReceiver.register(requireContext())
        val context = requireContext()
        val homeBinding = binding
        // The progress view is shown before the quiet account load starts, and HomeAccountCallback
        // receives the result.
        homeBinding?.loadingView?.isVisible = true
        UserMissionApi.loadAccountQuiet(context, HomeAccountCallback(this, context))
        logEvent("homepage_pageview", null)
        binding?.root?.post(androidx.room.TrackingHeaderRunnable(this, 1))
        AccountHelperProvider.listeners.add(statusListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Creates the shared MissionManager only if none exists yet, so later fragments reuse the
        // first instance.
        if (MissionManager.instance == null) {
            MissionManager.instance = MissionManager(context)
        }
        MissionManager.instance!!
        repository = UsageRepository.getInstance(requireContext())

        val locale = AppLocaleHelper.loadSavedLocale(requireContext())
        // The callback is given the locale that was saved when the view was created.
        val callback = HomeMessageCallback(locale, this)
        FeatureFlags.register(callback)

        val homeBinding = binding
        if (homeBinding != null) {
            homeBinding.emptyView.isVisible = false
            val ticketRecyclerView = homeBinding.ticketList
            ticketRecyclerView.layoutManager = LinearLayoutManager(ticketRecyclerView.context)
            ticketRecyclerView.addItemDecoration(MissionItemDecoration(ticketRecyclerView.context))
            // 初始不显示任务列表
            ticketRecyclerView.isVisible = false

            homeBinding.loginButton.setOnClickListener(LoginEntryClickListener(this))
            homeBinding.pointsText.setOnClickListener(PointsClickListener(this, homeBinding))
            homeBinding.inviteButton.setOnClickListener(InviteFriendClickListener(this))
            // A group's listener doesn't reach its views: the PC entry's views each get one.
            homeBinding.pcEntryLayout.referencedIds.forEach { homeBinding.root.findViewById<View>(it)?.setOnClickListener(PcEntryClickListener(this)) }
            homeBinding.helpButton.setOnClickListener(HelpClickListener(this))
            FeatureFlags.observe(requireContext(),
                SwitchHandler(homeBinding, 0)
            )
        }
    }

    /**
     * The tracking header for this screen (RegisterShareCoroutine's form of the companion call).
     */
    fun checkSdkStatus(profile: UserProfile) = checkSdkStatus(this, profile)

    companion object {
        /**
         * Maps the SDK and permission state to a code for StatusViewUpdater. The code is 0 if the
         * device is deactivated, the user is unregistered, the profile's rmEmail fails
         * matchesDisplayName, or the terms are not agreed. It is 1 if any permission is missing or
         * the accessibility service is not running. It is 3 if all permissions are granted but the
         * SDK is not activated, and 2 when the SDK is activated and the service runs. Nothing
         * happens when the fragment has no context.
         */
        fun checkSdkStatus(fragment: HomeFragment, profile: UserProfile) {
            val context = fragment.context
            if (context != null) {
                val userAccount = profile.rmEmail
                val updater = StatusViewUpdater(fragment, context)
                if (!UMSDK.isDeviceDeactivated() && UMSDK.isUserRegistered() && PermissionUtils.matchesDisplayName(userAccount) && UMSDK.areTermsAgreed()) {
                    // 检查权限是否齐全
                    if (PermissionUtils.hasAllAndroidPermissions(context) && PermissionUtils.isAccessibilityGranted() && PermissionUtils.isUsageStatsGranted()) {
                        if (!UMSDK.isSDKActivated()) {
                            updater.invoke(3)
                            return
                        }
                        // 检查无障碍服务是否正常
                        if (UMSDK.isSDKActivated() && UMSDK.isAccessibilityServiceRunning()) {
                            updater.invoke(2)
                        } else {
                            updater.invoke(1)
                        }
                    } else {
                        updater.invoke(1)
                    }
                } else {
                    updater.invoke(0)
                }
            }
        }
    }
}
