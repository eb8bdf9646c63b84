/*
 * Builds a full-height bottom-sheet dialog from an inflated layout, binds five of its views into
 * an OptionsSheetBinding that callers read through binding, and makes the close icon dismiss the
 * dialog. All the work happens in init, in a fixed order: inflate and check the views, set the
 * content view, size the sheet container, configure the sheet behavior with the measured screen
 * height, then on API 26+ paint a two-layer window background. The binding property is assigned
 * last, so it can only be read once construction has finished.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.OptionsSheetBinding
import com.facebook.appevents.iap.SystemBarsHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class OptionsBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * Set once at the end of init. It holds the root ConstraintLayout plus the title, description,
     * checkbox and close-icon views.
     */
    val binding: OptionsSheetBinding

    init {
        // Inflated with a null parent and attachToRoot false, so the view gets no layout params
        // from a parent. setContentView attaches it later.
        val root = layoutInflater.inflate(R.layout.options_sheet, null, false)

        // Returns Nothing, so it can sit after ?: and make every lookup non-null. The message
        // turns the id into its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.sheet_title)
            ?: missingView(R.id.sheet_title)
        val descriptionText = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.sheet_description)
            ?: missingView(R.id.sheet_description)
        // These lookups throw their result away. They run only so that a layout missing one of
        // these views fails fast with NullPointerException, just like the bound ones.
        ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.agree_text)
            ?: missingView(R.id.agree_text)
        val checkBox = ViewBindings.findChildViewById<AppCompatCheckBox>(root, R.id.agree_checkbox)
            ?: missingView(R.id.agree_checkbox)
        val closeIcon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.btn_back)
            ?: missingView(R.id.btn_back)
        ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.header_image)
            ?: missingView(R.id.header_image)
        ViewBindings.findChildViewById<ScrollView>(root, R.id.pager)
            ?: missingView(R.id.pager)
        ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.sheet_note)
            ?: missingView(R.id.sheet_note)
        ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tv_detail)
            ?: missingView(R.id.tv_detail)
        // Assumes the inflated root is a ConstraintLayout. Any other root type throws
        // ClassCastException here.
        val layout = root as ConstraintLayout
        val binding = OptionsSheetBinding(layout, titleText, descriptionText, checkBox, closeIcon)
        // Content is set before the design_bottom_sheet lookup below, because that container is
        // searched for among the dialog's views.
        setContentView(layout)

        binding.closeIcon.setOnClickListener {
            dismiss()
        }

        // The !! throws if the material sheet container is absent. Forcing its height to
        // MATCH_PARENT lets the sheet fill the screen instead of wrapping its content.
        val bottomSheetLayout = findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        bottomSheetLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isHideable = true
        behavior.halfExpandedRatio = 0.99999F
        behavior.isFitToContents = false
        val wm = (
                if (getContext() is Activity) (getContext() as Activity).windowManager
                else getContext().getSystemService(WindowManager::class.java)
                )!!
        // On API 30+ the height comes from the current window metrics. Older releases read the
        // real display metrics and fall back to the system resources when there is no default
        // display.
        val screenHeight: Int = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                wm.currentWindowMetrics.bounds.height()
            }
            else -> {
                val displayMetrics =
                    wm.defaultDisplay?.let { DisplayMetrics().also(it::getRealMetrics) }
                        ?: Resources.getSystem().displayMetrics
                displayMetrics.heightPixels
            }
        }
        // Receives the screen height in pixels measured just above.
        behavior.peekHeight = screenHeight
        behavior.expandedOffset = 0
        // The background painting below is skipped entirely below API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window?.let { window ->
                val contentHeight = when {
                    // Subtracts the top and bottom system-bar insets, ignoring their visibility,
                    // from the window height. For example, 2400 − (80 + 48) = 2272. Older releases
                    // use the whole real display height with nothing subtracted.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        window.windowManager.currentWindowMetrics.let { metrics ->
                            metrics.bounds.height() - metrics.windowInsets
                                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                                .run { top + bottom }
                        }
                    }
                    else -> {
                        val displayMetrics =
                            wm.defaultDisplay?.let { DisplayMetrics().also(it::getRealMetrics) }
                                ?: Resources.getSystem().displayMetrics
                        displayMetrics.heightPixels
                    }
                }

                // The white layer starts below the usable height, so only the bottom area is white
                window.setBackgroundDrawable(
                    LayerDrawable(
                        arrayOf(
                            ColorDrawable(0xFFF6F8FF.toInt()),
                            ColorDrawable(0xFFFFFFFF.toInt()),
                        )
                    ).apply {
                        // Layer 1 is the second ColorDrawable. With contentHeight 2272 in a
                        // 2400-pixel window, it covers only the last 128 pixels, and layer 0 shows
                        // everywhere above that.
                        setLayerInsetTop(1, contentHeight)
                    }
                )
                SystemBarsHelper.setLightStatusBar(window, true)
                SystemBarsHelper.setLightNavigationBar(window, true)
            }
        }
        // Assigned last so the val is definitely initialized when init ends. Until this point, the
        // local of the same name shadows the property.
        this.binding = binding
    }
}
