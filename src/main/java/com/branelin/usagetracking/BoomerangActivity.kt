/*
 * Shows the boomerang screen, inflates its binding and wires a settings button and a back button.
 * The companion handlers either go back, or log an event and move to Start0Activity with fade
 * transitions.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.databinding.BoomerangBinding
import com.facebook.appevents.iap.SystemBarsHelper
import kotlin.LazyThreadSafetyMode

class BoomerangActivity : BaseActivity() {

    /**
     * Inflated on first access in onCreate. It uses no synchronization, so it must only be touched
     * from the main thread.
     */
    private val binding: BoomerangBinding by lazy(LazyThreadSafetyMode.NONE, BoomerangBindingFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemBarsHelper.setLightStatusBar(window, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SystemBarsHelper.padForSystemBars(this, binding.root)
        }
        binding.settings.setOnClickListener(BannerClickListener(this, 0))
        binding.back.setOnClickListener(MultiActionClickListener2(this, 0))
    }

    companion object {
        fun onBackClick(activity: BoomerangActivity, view: View?) {
            // Goes through the back dispatcher, so any registered back callbacks can handle it
            // first.
            activity.onBackPressedDispatcher.onBackPressed()
        }

        fun onSettingClick(activity: BoomerangActivity, view: View?) {
            activity.logEvent("boomerang_setting_enter", null)
            val intentEnter = Intent(
                activity.applicationContext, Start0Activity::class.java
            )
            activity.startActivity(intentEnter)
            // The transition is set after both startActivity and finish, so the fade covers
            // opening Start0Activity and closing this screen.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            activity.finish()
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
