/*
 * Hosts the main screen: a ViewPager2 of tabs driven by a bottom TabLayout, with swiping turned
 * off so pages change only through the bar. In onCreate the launch intent's action string opens at
 * most one permission or certificate dialog, and its extras are stored as pending fields by
 * retrieveIntentInfo. onResume consumes those fields once, posting a tab switch or a pending
 * action to the tab bar. onResume and onPause pair up the message listener in the shared
 * MissionManager, the broadcast receivers and the handler callbacks, so each resume is undone by
 * the next pause.
 */
package com.branelin.usagetracking

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.databinding.ActivityMainBinding
import com.branelin.usagetracking.databinding.TabBinding
import com.branelin.usagetracking.util.CertificateInstallListener
import com.branelin.usagetracking.util.FeatureFlags
import com.branelin.usagetracking.util.SDKWizard
import com.branelin.usagetracking.util.PermissionUtils
import com.branelin.usagetracking.util.UsageStatsListener
import com.branelin.usagetracking.util.UserMissionApi
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showMessageDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.quavatix.usagemonitor.android.UMSDK
import app.update.UpdateManager
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class MainActivity : BaseActivity() {
    /**
     * Inflated on first access with no locking, which holds because only the main thread touches
     * it; setContentView in onCreate is that first access.
     */
    val binding: ActivityMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Tab to select on resume, -1 for none.
     */
    private var pendingActionToTab = -1

    /**
     * Set from EXTRA_PENDING_ACTION and cleared in onResume; acted on only when pendingActionToTab
     * holds no valid index.
     */
    private var pendingAction = false

    private var pendingRedirectToTab = 0

    private var pendingForceRequestUser = false

    internal var pendingCallback: ((Boolean) -> Unit)? = null

    /**
     * Shared data provider.
     */
    internal lateinit var globalDataProvider: MissionManager

    private lateinit var tabAdapter: TabAdapter

    /**
     * Reset to 0 by resetNotificationState.
     */
    private var retryCount = 0

    internal lateinit var tab1Icon: TabBinding

    internal lateinit var tab3Icon: TabBinding

    /**
     * Built around this activity's callbacks; registered in onResume, and its wizard receiver is
     * unregistered from LocalBroadcastManager in onPause.
     */
    private val receiverHolder = SDKWizard(
        MainActivityCallbacks(this)
    )

    /**
     * Posted one second after each cancelNotification call, and removed in onPause and
     * resetNotificationState.
     */
    private val notificationCancelTask = Runnable { if (retryCount++ < 3) cancelNotification() }

    /**
     * Main-looper handler for the delayed notification task and for messageUpdater; both are
     * removed in onPause.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Created in onCreate, which onActivityResult relies on, since reading an unset lateinit
     * throws.
     */
    private lateinit var inAppUpdater: UpdateManager

    companion object {
        /**
         * One minute, in milliseconds.
         */
        val REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1)

        /**
         * Extra to define the tab to select.
         */
        const val EXTRA_PENDING_ACTION_TO_TAB = "MainActivityExtraPendingActionToTab"

        /**
         * Common extra for pending action.
         */
        const val EXTRA_PENDING_ACTION = "MainActivityExtraPendingAction"

        /**
         * Extra to define the redirect tab.
         */
        const val EXTRA_PENDING_ACTION_REDIRECT_TO_TAB = "MainActivityExtraPendingActionRedirectToTab"

        /**
         * Extra to define force request user.
         */
        const val EXTRA_PENDING_ACTION_FORCE_REQUEST_USER = "MainActivityExtraPendingActionForceRequestUser"
    }

    /**
     * The update manager gets the result first; only results it returns false for reach the
     * default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!inAppUpdater.handleActivityResult(requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        /**
         * request permission to show notification on android 13.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Runs only on API 33 and later, and only while the permission is missing; request
            // code 1001 comes back through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1001
            )
        }

        // The action picks at most one dialog, and a null or unknown action does nothing. This
        // runs only in onCreate, so onNewIntent re-reads the extras but not the action.
        intent?.action?.let { action ->
            when (action) {
                "INSTALL_CERTIFICATE" -> {
                    val certificatePermissionCallback = CertificateInstallCallback()
                    // From API 30 a message dialog with CertificateInstallListener comes first;
                    // older versions open the SDK's certificate screen directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val callback = CertificateInstallListener(certificatePermissionCallback, this)
                        MessageDialogs.showMessageDialog(this, R.string.mor_permissions_dialog_certificate_message, callback)
                    } else {
                        UMSDK.showCertificatePermissionActivity(this)
                    }
                }

                "GRANT_PERMISSIONS" -> {
                    val callback = GrantPermissionCallback(this, 1)
                    MessageDialogs.showMessageDialog(
                        this, R.string.permission_dialog_prompt, callback
                    )
                }

                "ENABLE_USAGE_STATS" -> {
                    MessageDialogs.showMessageDialog(
                        this, R.string.permission_usage_stats_dialog_message,
                        UsageStatsListener(this)
                    )
                }

                "ENABLE_ACCESSIBILITY" -> {
                    MessageDialogs.showMessageDialog(
                        this, R.string.permission_accessibility_dialog_message,
                        AccessibilityEnableCallback(this, 1)
                    )
                }

                else -> {}
            }
        }

        // Created on first launch and reused afterwards, so every later MainActivity shares the
        // same instance and its pendingMissions list.
        if (MissionManager.instance == null) {
            MissionManager.instance = MissionManager(this)
        }
        globalDataProvider = MissionManager.instance!!

        /**
         * add tabs
         */
        tabAdapter = TabAdapter(this)
        binding.vpTab.adapter = tabAdapter
        // Add and remove take 300 ms, move and change 500 ms; the animator goes onto the pager's
        // inner RecyclerView through applyItemAnimator.
        val defaultAnimator = DefaultItemAnimator().apply {
            addDuration = 300
            removeDuration = 300
            moveDuration = 500
            changeDuration = 500
        }
        applyItemAnimator(defaultAnimator)
        // Swiping is off, so only the tab bar changes pages; its indicator is made transparent.
        binding.vpTab.isUserInputEnabled = false
        binding.tlBottomBar.setSelectedTabIndicatorColor(Color.TRANSPARENT)
        // The mediator links the bar to the pager and uses TabConfigurator for each tab. attach
        // throws if the pager has no adapter yet, so the adapter must be set first.
        TabLayoutMediator(binding.tlBottomBar, binding.vpTab, MainTabConfigurator(this))
            .attach()
        binding.tlBottomBar.addOnTabSelectedListener(MainTabSelectedListener(this))

        inAppUpdater = UpdateManager(this).also {
            it.listener = InAppUpdateCallback(this)
        }

        // These are created only here, and the listener is read in onResume by
        // resumeLoadMessageData.
        messageListener = MessageListener(this)
        messageUpdater = GlobalDataLoader(this)
        // Stores the launch intent's extras for the first onResume to act on.
        retrieveIntentInfo(intent)
        // Main's account check, once the signed-in account and its profile are loaded.
        UserMissionApi.loadAccountWithFlag(this, false, AccountCheckCallback(this))
    }

    /**
     * Called when the activity is launched while it is still running.
     *
     * @param intent the intent to start the activity
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the extras are re-read; they replace all four pending fields and are consumed on
        // the following onResume.
        retrieveIntentInfo(intent)
    }

    private lateinit var messageListener: MessageListener

    internal lateinit var messageUpdater: GlobalDataLoader

    private fun retrieveIntentInfo(intent: Intent) {
        // Missing extras reset the fields to their defaults (-1 means no tab, false means no
        // action), so a new intent without extras also drops anything still pending.
        pendingActionToTab = intent.getIntExtra(EXTRA_PENDING_ACTION_TO_TAB, -1)
        pendingAction = intent.getBooleanExtra(EXTRA_PENDING_ACTION, false)
        pendingRedirectToTab = intent.getIntExtra(EXTRA_PENDING_ACTION_REDIRECT_TO_TAB, 0)
        pendingForceRequestUser = intent.getBooleanExtra(EXTRA_PENDING_ACTION_FORCE_REQUEST_USER, false)
    }

    /**
     * Stop message updates.
     */
    override fun onPause() {
        super.onPause()
        // Undoes onResume in turn: the listener leaves the shared list, queued handler tasks are
        // dropped, and the wizard receiver is unregistered.
        pauseLoadMessageData()
        mainHandler.removeCallbacks(notificationCancelTask)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(receiverHolder.mMessageReceiver)
    }

    override fun onPostResume() {
        super.onPostResume()
        UMSDK.onAppForeground(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes every result, including request code 1001 from onCreate, to PermissionUtils.
        PermissionUtils.handlePermissionResult(this, requestCode, grantResults)
    }

    /**
     * Register the message listener and handle pending actions.
     */
    override fun onResume() {
        super.onResume()
        resumeLoadMessageData()

        // valid tab index
        if (pendingActionToTab >= 0 && pendingActionToTab < 5) {
            // Only indices 0 to 4 pass. For example, 2 is copied into this local, which shadows
            // the field (hence this@MainActivity). The field is then reset to -1 and the action
            // flag cleared, so the switch fires once. Posting runs it later on the main thread
            // rather than inside onResume.
            val pendingAction = pendingActionToTab
            pendingActionToTab = -1
            this@MainActivity.pendingAction = false
            binding.tlBottomBar.post(PendingTabRunnable(this@MainActivity, pendingAction))
        } else if (pendingAction) {
            pendingAction = false
            binding.tlBottomBar.post { resetNotificationState() }
        }
        // Feature flags are fetched again on every resume.
        FeatureFlags.fetch(FeatureFlagCallback(this))
        receiverHolder.resume(this)
    }

    private fun resumeLoadMessageData() {
        val listener = messageListener
        val pending = globalDataProvider.pendingMissions
        // Adds the listener only when it is absent, so repeated resumes do not put it in the
        // shared list twice.
        if (pending.indexOf(listener) < 0) {
            pending.add(listener)
        }
        mainHandler.post(messageUpdater)
    }

    private fun pauseLoadMessageData() {
        val listener = messageListener
        val pending = globalDataProvider.pendingMissions
        pending.remove(listener)

        // Drops any queued run of messageUpdater from the main handler.
        mainHandler.removeCallbacks(messageUpdater)
    }

    /* ------------------------------------------------------------------------------------------
     * Notification-related
     * */

    /**
     * Reset internal notification related states when app is landed in main page.
     */
    fun resetNotificationState() {
        // Only when permission checks apply: clearing retryCount and any queued task first
        // restarts the cancel-and-reschedule cycle from scratch.
        if (PermissionUtils.shouldCheckPermissions()) {
            retryCount = 0
            mainHandler.removeCallbacks(notificationCancelTask)
            cancelNotification()
        }
    }

    /**
     * Cancel the app notification and schedule the follow-up task.
     */
    fun cancelNotification() {
        if (PermissionUtils.shouldCheckPermissions()) {
            PermissionUtils.dismissPermissionNotifications(this)
        }

        (this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.apply {
            cancel(1)
        }
        // Each call queues another copy, so the removeCallbacks calls in resetNotificationState
        // and onPause keep copies from piling up.
        mainHandler.postDelayed(notificationCancelTask, 1000L)
    }

    /**
     * Set the item animator of the pager's inner [RecyclerView] and remove the page transformer.
     */
    private fun applyItemAnimator(itemAnimator: RecyclerView.ItemAnimator) {
        // ViewPager2 has no accessor for its inner RecyclerView, so the private field is read by
        // reflection; if the field is absent, getDeclaredField throws NoSuchFieldException during
        // onCreate.
        val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        field.isAccessible = true
        val recyclerView = field.get(binding.vpTab) as RecyclerView

        /**
         * cancel page slide animation
         */
        binding.vpTab.setPageTransformer(null)
        recyclerView.itemAnimator = itemAnimator
    }
}
