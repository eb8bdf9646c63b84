/*
 * Shows the tutorial screen: the binding is inflated lazily on first access in onCreate, the pager
 * gets its adapter and is linked to the tab layout, and a page-change callback is registered. The
 * start button starts fully transparent, and both buttons get click listeners.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.databinding.TutorialBinding
import com.google.android.material.tabs.TabLayoutMediator

class TutorialActivity : BaseActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so binding must only be read from the main thread.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE, TutorialViewInflater(this))
    private val binding: TutorialBinding
        get() = bindingLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // API 30 and up go through the insets controller; older versions add the light status bar
        // flag to the existing flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.setSystemBarsAppearance(APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS)
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        binding.viewPager.run {
            adapter = TutorialPagerAdapter(this@TutorialActivity)
            TabLayoutMediator(binding.tabLayout, this, TutorialDotsConfiguration()).attach()
            registerOnPageChangeCallback(TutorialPageChangeListener(this@TutorialActivity))
        }

        binding.startButton.run {
            alpha = 0f
            setOnClickListener(ActionClickListener(this@TutorialActivity, 1))
        }

        binding.skipButton.setOnClickListener(ActionClickListener(this, 1))
    }

    companion object {
        const val initialPage = 0
    }
}
