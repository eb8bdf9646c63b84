/*
 * Builds a KycOcrBinding for KycOcrActivity by inflating its layout and resolving ten child views
 * by ID, two of them inside a nested progress layout. The lookups run in a fixed order, each
 * nested inside the previous success. The first ID that is not found throws NullPointerException
 * carrying its resource name, so the error names exactly which view the layout lacks. On success
 * the root is cast to ConstraintLayout and combined with the image button, a ProgressLayoutBinding
 * and three text views.
 */
package com.branelin.usagetracking

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.KycOcrBinding
import com.branelin.usagetracking.databinding.ProgressLayoutBinding

class KycOcrBindingInflater(private val activity: KycOcrActivity) : () -> KycOcrBinding {
    override fun invoke(): KycOcrBinding {
        val layoutInflater = activity.layoutInflater
        val viewGroup: ViewGroup? = null
        // Inflated with no parent and not attached, so the returned view is the layout root
        // itself.
        val inflatedView = layoutInflater.inflate(R.layout.kyc_ocr, viewGroup, false)
        
        // findChildViewById searches the descendants of the view it is given; here the search
        // starts at the layout root.
        val button = ViewBindings.findChildViewById<AppCompatImageView>(inflatedView, R.id.btn_back)
        if (button != null) {
            val buttonPasscodeView = ViewBindings.findChildViewById<AppCompatImageView>(inflatedView, R.id.header_image)
            if (buttonPasscodeView != null) {
                // Typed as plain View, so only the view's presence is required and its concrete
                // class is not checked.
                val capture = ViewBindings.findChildViewById<View>(inflatedView, R.id.header_background)
                if (capture != null) {
                    val title = ViewBindings.findChildViewById<View>(inflatedView, R.id.header_title_area)
                    if (title != null) {
                        val previewView = ViewBindings.findChildViewById<FrameLayout>(inflatedView, R.id.frContent)
                        if (previewView != null) {
                            // progressRef is the nested progress layout. Its two children are
                            // looked up inside it rather than from the root, so the search is
                            // confined to that subtree.
                            val progressRef = ViewBindings.findChildViewById<View>(inflatedView, R.id.loading_layout)
                            if (progressRef != null) {
                                val message = ViewBindings.findChildViewById<AppCompatTextView>(progressRef, R.id.tv_message)
                                if (message != null) {
                                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(progressRef, R.id.loading_progress_bar)
                                    if (progressBar != null) {
                                        // The nested layout's root must be a ConstraintLayout; it
                                        // is passed as both constructor arguments of
                                        // ProgressLayoutBinding.
                                        val progressLayout = progressRef as ConstraintLayout
                                        val initialBinding = ProgressLayoutBinding(
                                            progressLayout,
                                            progressLayout
                                        )

                                        // The lookups return to inflatedView for the three text
                                        // views that follow the progress section.
                                        val ocrRef = ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, R.id.tv_step1)
                                        if (ocrRef != null) {
                                            val ocrRef2 = ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, R.id.tv_step2)
                                            if (ocrRef2 != null) {
                                                val ocrRef3 = ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, R.id.tv_step3)
                                                if (ocrRef3 != null) {
                                                    // Reached only when all ten lookups succeed; a root
                                                    // that is not a ConstraintLayout fails here with
                                                    // ClassCastException.
                                                    return KycOcrBinding(
                                                        inflatedView as ConstraintLayout,
                                                        button,
                                                        initialBinding,
                                                        ocrRef,
                                                        ocrRef2,
                                                        ocrRef3
                                                    )
                                                }
                                                // The failure branches unwind from the innermost
                                                // check outward, so each throw sits right after the
                                                // block that needed its view.
                                                val missingId = inflatedView.resources.getResourceName(R.id.tv_step3)
                                                throw NullPointerException("Missing required view with ID: $missingId")
                                            }
                                            val missingId2 = inflatedView.resources.getResourceName(R.id.tv_step2)
                                            throw NullPointerException("Missing required view with ID: $missingId2")
                                        }
                                        val missingId3 = inflatedView.resources.getResourceName(R.id.tv_step1)
                                        throw NullPointerException("Missing required view with ID: $missingId3")
                                    }
                                    // Missing children of the progress layout are reported through
                                    // progressRef, the view that was searched.
                                    val missingId4 = progressRef.resources.getResourceName(R.id.loading_progress_bar)
                                    throw NullPointerException("Missing required view with ID: $missingId4")
                                }
                                val missingId5 = progressRef.resources.getResourceName(R.id.tv_message)
                                throw NullPointerException("Missing required view with ID: $missingId5")
                            }
                            val missingId6 = inflatedView.resources.getResourceName(R.id.loading_layout)
                            throw NullPointerException("Missing required view with ID: $missingId6")
                        }
                        val missingId7 = inflatedView.resources.getResourceName(R.id.frContent)
                        throw NullPointerException("Missing required view with ID: $missingId7")
                    }
                    val missingId8 = inflatedView.resources.getResourceName(R.id.header_title_area)
                    throw NullPointerException("Missing required view with ID: $missingId8")
                }
                val missingId9 = inflatedView.resources.getResourceName(R.id.header_background)
                throw NullPointerException("Missing required view with ID: $missingId9")
            }
            val missingId10 = inflatedView.resources.getResourceName(R.id.header_image)
            throw NullPointerException("Missing required view with ID: $missingId10")
        }
        // Reached when the first view is absent, before any other lookup has run.
        val missingId11 = inflatedView.resources.getResourceName(R.id.btn_back)
        throw NullPointerException("Missing required view with ID: $missingId11")
    }
}
