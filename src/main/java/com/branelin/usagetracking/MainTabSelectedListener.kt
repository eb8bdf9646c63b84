/*
 * Implements the three callbacks of the tabs interface for MainActivity. Reselect and unselect do
 * nothing, and onTabSelected holds all the behavior. The tab's position picks a case: 0 clears the light-status-bar
 * appearance, while 1 to 4 set it. Cases 1 and 3 also hide a badge on the matching tab icon, and
 * case 3 additionally starts an account load through AccountHelperProvider with a chained
 * callback. Nothing happens below API 26, for a null tab, or for any other d value.
 */
package com.branelin.usagetracking

import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import com.branelin.usagetracking.data.IntCallbackWrapper
import com.branelin.usagetracking.data.ProviderCallbackWrapper
import com.branelin.usagetracking.util.AccountHelperProvider
import com.google.android.material.tabs.TabLayout

class MainTabSelectedListener(private val activity: MainActivity) : TabLayout.OnTabSelectedListener {

    /**
     * No-op that the interface requires.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The whole body is skipped below API 26, so on those releases the status-bar icons and
        // badges keep whatever state they already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For a null tab, tab?.d is null and matches no branch, so nothing changes.
            when (tab?.position) {
                0 -> {
                    with(activity.window) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // The controller can be null, in which case nothing is applied.
                            // Passing 0 as the value with LIGHT_STATUS_BARS as the mask clears
                            // only that bit and leaves the other appearance bits alone.
                            decorView.windowInsetsController?.let { controller ->
                                controller.setSystemBarsAppearance(
                                    0,
                                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                )
                            }
                        } else {
                            // Clears only the light-status-bar bit with an inverted mask, so the
                            // other systemUiVisibility flags are preserved.
                            @Suppress("DEPRECATION")
                            decorView.systemUiVisibility =
                                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        }
                    }
                }
                1 -> {
                    with(activity.window) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // Passing the flag as both value and mask sets it without touching the
                            // other appearance bits.
                            decorView.windowInsetsController?.let { controller ->
                                controller.setSystemBarsAppearance(
                                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                )
                            }
                        } else {
                            // OR-ing sets the bit and keeps the other flags as they were.
                            @Suppress("DEPRECATION")
                            decorView.systemUiVisibility =
                                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                    // INVISIBLE rather than GONE, so the badge keeps its space in the icon layout.
                    activity.tab1Icon.badge.visibility = View.INVISIBLE
                }
                // Cases 2 and 4 only set the light appearance, the same as case 1 without the
                // badge change.
                2 -> {
                    with(activity.window) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            decorView.windowInsetsController?.let { controller ->
                                controller.setSystemBarsAppearance(
                                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                )
                            }
                        } else {
                            @Suppress("DEPRECATION")
                            decorView.systemUiVisibility =
                                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                }
                3 -> {
                    with(activity.window) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            decorView.windowInsetsController?.let { controller ->
                                controller.setSystemBarsAppearance(
                                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                )
                            }
                        } else {
                            @Suppress("DEPRECATION")
                            decorView.systemUiVisibility =
                                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                    // The load result goes to AccountSettingCallback, wrapped with the activity's
                    // globalDataProvider and then in an IntCallbackWrapper with 0. A new callback
                    // chain and load are created every time this case runs.
                    val missionManager = activity.globalDataProvider
                    val callback = AccountSettingCallback(activity)
                    AccountHelperProvider.loadAccount(
                        activity,
                        IntCallbackWrapper(ProviderCallbackWrapper(callback, missionManager), 0)
                    )
                    // The badge is hidden right after the load starts, without waiting for its
                    // result.
                    activity.tab3Icon.badge.visibility = View.INVISIBLE
                }
                4 -> {
                    with(activity.window) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            decorView.windowInsetsController?.let { controller ->
                                controller.setSystemBarsAppearance(
                                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                )
                            }
                        } else {
                            @Suppress("DEPRECATION")
                            decorView.systemUiVisibility =
                                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                }
            }
        }
    }

    /**
     * No-op that the interface requires.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
