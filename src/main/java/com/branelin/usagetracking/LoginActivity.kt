/*
 * Hosts the login screen: a two-page pager linked to a tab layout, with swiping turned off. The
 * "LoginActivityExtraPendingActionToTab" extra is read in onCreate and again in onNewIntent, and
 * onResume uses it to choose the page. Without a valid extra, page 0 is selected on the first
 * resume only.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.databinding.LoginActivityBinding
import com.facebook.appevents.iap.SystemBarsHelper
import com.google.android.material.tabs.TabLayoutMediator

class LoginActivity : BaseActivity() {

    /**
     * The binding is built on first access without synchronization, and setContentView in onCreate
     * is what triggers it.
     */
    private val bindingLazy: Lazy<LoginActivityBinding> =
        lazy(mode = LazyThreadSafetyMode.NONE) { LoginActivityBinding.inflate(layoutInflater) }
    val binding: LoginActivityBinding get() = bindingLazy.value

    /**
     * -1 means no page was requested; onResume accepts only 0 or 1.
     */
    private var pendingTab: Int = -1
    private var needsInitialTab: Boolean = true
    var entryPoint: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        SystemBarsHelper.setLightStatusBar(window, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SystemBarsHelper.padForSystemBars(this, binding.root)
        }

        entryPoint = intent?.extras?.getString("entry", null)

        binding.c.apply {
            adapter = LoginPagerAdapter(this@LoginActivity, this@LoginActivity)
            isUserInputEnabled = false
        }

        TabLayoutMediator(binding.d, binding.c, LoginTabConfigurator(this@LoginActivity)).attach()
        binding.c.registerOnPageChangeCallback(PageChangeListener(this@LoginActivity))

        binding.d.addOnTabSelectedListener(TabSelectedListener())
        binding.b.setOnClickListener(LoginClickListener(this@LoginActivity, 1))

        onBackPressedDispatcher.addCallback(onBackPressed = BackPressToMainCallback(this@LoginActivity))

        pendingTab = intent.getIntExtra("LoginActivityExtraPendingActionToTab", -1)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pendingTab = intent.getIntExtra("LoginActivityExtraPendingActionToTab", -1)
    }

    override fun onResume() {
        super.onResume()
        // For example, an extra of 1 opens page 1 and clears needsInitialTab, while an extra of 5
        // is ignored. The request is used once, so a later resume keeps the page the user chose.
        if (pendingTab in 0 until 2) {
            needsInitialTab = false
            binding.c.setCurrentItem(pendingTab, false)
            pendingTab = -1
        } else if (needsInitialTab) {
            needsInitialTab = false
            binding.c.setCurrentItem(0, false)
        }
    }
}
