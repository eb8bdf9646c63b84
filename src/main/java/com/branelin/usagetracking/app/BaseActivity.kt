/*
 * Base screen that applies the saved app locale, draws edge to edge with transparent system bars
 * and fade transitions, and tracks status and navigation bar heights. attachBaseContext records
 * the locale the context was built with. onResume compares it with the saved one and recreates the
 * activity when they differ; otherwise it reattaches the insets listener that onPause removes.
 * Inset changes flow into onWindowInsetsChanged, which stores the heights, pads the content by the
 * navigation bar height and notifies registered listeners. freezeWindow adds a full-screen overlay
 * to the decor view that blocks touches while visible.
 */
package com.branelin.usagetracking.app

import R.ParcelJsonUtils
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.transition.Fade
import android.util.ArraySet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.branelin.usagetracking.FeatureFlagCallback
import com.branelin.usagetracking.R
import com.branelin.usagetracking.app.i18n.AppLocaleHelper
import com.branelin.usagetracking.util.ActivityRefHolder
import com.branelin.usagetracking.util.FeatureFlags
import com.branelin.usagetracking.util.InsetsListener
import com.branelin.usagetracking.util.WindowInsetsListener
import java.util.Locale

open class BaseActivity : AppCompatActivity() {
    /**
     * Last heights passed to onWindowInsetsChanged, both 0 until the first report; onResume uses
     * them to skip repeated reports.
     */
    private var statusBarHeight = 0
    private var navigationBarHeight = 0
    private val listeners = ArraySet<WindowInsetsListener>()
    private lateinit var locale: Locale

    /**
     * The locale stored here is what onResume compares against; if newBase is null, the base
     * context is attached as is and locale stays unset.
     */
    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) {
            super.attachBaseContext(null)
            return
        }
        val savedLocale = AppLocaleHelper.loadSavedLocale(newBase)
        super.attachBaseContext(AppLocaleHelper.wrapContextWithLocale(newBase, savedLocale))
        this.locale = savedLocale.locale
    }

    fun freezeWindow(isFrozen: Boolean, message: String? = null) {
        // Posted to the UI thread, so this may be called from any thread, and the overlay is added
        // or hidden asynchronously.
        runOnUiThread {
            val viewId = R.id.freeze_window
            val root = findViewById<ConstraintLayout>(viewId)
            if (isFrozen) {
                if (root == null) {
                    val idRoot = View.inflate(
                        this,
                        R.layout.freeze_util_bottom_decor, null
                    )
                    // Being clickable and focusable, the overlay consumes touches and focus that
                    // would otherwise reach the views beneath it.
                    idRoot.isFocusable = true
                    // The id lets later freezeWindow and isWindowFrozen calls find this overlay
                    // instead of inflating another.
                    idRoot.id = viewId
                    idRoot.isClickable = true
                    idRoot.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    ).apply {
                        this.startToStart =
                            ConstraintLayout.LayoutParams.PARENT_ID
                        this.topToTop =
                            ConstraintLayout.LayoutParams.PARENT_ID
                        this.endToEnd =
                            ConstraintLayout.LayoutParams.PARENT_ID
                        this.bottomToBottom =
                            ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    (window.decorView as ViewGroup).addView(
                        idRoot
                    )
                    // The message is applied only when the overlay is first created; later freeze
                    // calls show it again with its earlier text.
                    idRoot.findViewById<TextView>(R.id.loading_text)!!.text = message
                }
                findViewById<ConstraintLayout>(viewId)!!
                    .visibility = View.VISIBLE
            } else if (root != null) root.visibility = View.GONE
        }
    }

    open fun showError(@StringRes message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    open fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns false when the overlay was never created.
     */
    fun isWindowFrozen(): Boolean =
            findViewById<ConstraintLayout>(R.id.freeze_window)?.visibility == View.VISIBLE

    fun logEvent(event: String, params: Bundle?) {
        ParcelJsonUtils.logAnalyticsEvent(event, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature must run before any content is set: before AppCompatActivity.onCreate, which
        // installs the window content, and so before the subclasses' setContentView.
        with(window) {
            requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            enterTransition = Fade(Fade.IN)
            exitTransition = Fade(Fade.OUT)
            reenterTransition = Fade(Fade.IN)
            returnTransition = Fade(Fade.OUT)
            allowEnterTransitionOverlap = true
            allowReturnTransitionOverlap = true
        }

        super.onCreate(savedInstanceState)
        val activityRef = ActivityRefHolder.activityRef
        FeatureFlags.register(
            this,
            FeatureFlagCallback(this, 2)
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val w = window
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                w.setDecorFitsSystemWindows(false)
                w.decorView.windowInsetsController?.setSystemBarsAppearance(APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS)
            } else {
                // Before Android R, these flags let content draw behind the status and navigation
                // bars.
                w.decorView.systemUiVisibility = w.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            w.statusBarColor = Color.TRANSPARENT
            w.navigationBarColor = Color.TRANSPARENT

            val w2 = window
            val flags = w2.decorView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                flags.windowInsetsController?.setSystemBarsAppearance(APPEARANCE_LIGHT_NAVIGATION_BARS, APPEARANCE_LIGHT_NAVIGATION_BARS)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O through Q, this flag asks for dark navigation bar icons over the
                // transparent bar.
                flags.systemUiVisibility = flags.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.setOnApplyWindowInsetsListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        val savedLocale = AppLocaleHelper.loadSavedLocale(this)
        // Only language and country are compared; if either differs from the saved locale, the
        // activity is rebuilt and the inset setup below is skipped.
        if (!(locale.language == savedLocale.locale.language &&
                locale.country == savedLocale.locale.country)
        ) {
            recreate()
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val w = window
            // Only reports insets that differ from the last known ones
            val callback: (Int, Int) -> Unit = { status, navigation ->
                if (statusBarHeight != status || navigationBarHeight != navigation) {
                    onWindowInsetsChanged(status, navigation)
                }
            }
            w.decorView.setOnApplyWindowInsetsListener(InsetsListener(callback))
            // Reads the current insets directly, so the stored heights and padding are updated
            // without waiting for a new inset dispatch.
            w.decorView.rootWindowInsets.let {
                val f: (Int, Int) -> Unit = { status, navigation ->
                    if (statusBarHeight != status || navigationBarHeight != navigation) {
                        onWindowInsetsChanged(status, navigation)
                    }
                }
                // Without root insets, it reports (0, 0); this only triggers a change if nonzero
                // heights were stored earlier.
                if (it == null) {
                    f(0, 0)
                    return@let
                }
                val statusBarHeight =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        it.getInsets(WindowInsets.Type.statusBars()).top
                    else
                        it.systemWindowInsetTop
                val navigationBarHeight =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        it.getInsets(WindowInsets.Type.navigationBars()).bottom
                    else
                        it.systemWindowInsetBottom
                f(statusBarHeight, navigationBarHeight)
            }
        }
    }

    /**
     * Overrides must call super, or the stored heights, the content padding and the listener
     * notification are all lost.
     */
    @CallSuper
    open fun onWindowInsetsChanged(statusBarHeight: Int, navigationBarHeight: Int) {
        this.statusBarHeight = statusBarHeight
        this.navigationBarHeight = navigationBarHeight

        (window.decorView.findViewById<ViewGroup>(android.R.id.content))!!
            .setPadding(0, 0, 0, navigationBarHeight)

        for (listener in listeners) {
            listener.onInsetsChanged(statusBarHeight, navigationBarHeight)
        }
    }

    /**
     * The listener gets the current heights at once, which are (0, 0) before any inset report; the
     * ArraySet ignores duplicate registrations.
     */
    fun registerOnWindowInsetsChangedListener(listener: WindowInsetsListener) {
        this.listeners.add(listener)
        listener.onInsetsChanged(statusBarHeight, navigationBarHeight)
    }

    fun unregisterOnWindowInsetsChangedListener(listener: WindowInsetsListener) {
        this.listeners.remove(listener)
    }

    /**
     * The binding is inflated on first access. LazyThreadSafetyMode.NONE is unsynchronized, so
     * access it from the main thread only.
     */
    fun <T : ViewBinding> viewBinding(binder: (LayoutInflater) -> T): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) { binder(layoutInflater) }
}
