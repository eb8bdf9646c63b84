/*
 * Builds DeviceFragmentBinding by inflating device_fragment with DeviceActivity's layout inflater
 * and checking eleven child IDs one after another. The checks nest in a fixed order. The first ID
 * not found stops the build with a NullPointerException carrying its full resource name, and later
 * IDs are never looked up. The binding receives the root plus six views: appDescription,
 * connectDeviceTitle, headererView, recycler_view, screenTitle and threeDotTip. deviceTitle,
 * gameTitle, header_layout, splitter and subHeading only have to exist.
 */
package com.branelin.usagetracking

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.DeviceFragmentBinding
import com.google.android.material.imageview.ShapeableImageView

/**
 * As a Function0 it fits wherever a no-argument producer is expected; each call inflates a new,
 * separate view tree.
 */
class DeviceBindingFactory(val activity: DeviceActivity) : Function0<DeviceFragmentBinding> {
    override fun invoke(): DeviceFragmentBinding {
        // With a null parent and attachToRoot false, the inflated layout's own root is returned
        // without being attached to anything.
        val root = activity.layoutInflater.inflate(R.layout.device_fragment, null, false)
        val textView1 = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.appDescription)
        if (textView1 != null) {
            val id = R.id.connectDeviceTitle
            val textView2 = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
            if (textView2 != null) {
                // deviceTitle and gameTitle are checked for presence only, and their views are
                // dropped.
                if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.deviceTitle) != null) {
                    if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.gameTitle) != null) {
                        // header_layout is checked for presence only; the headererView lookup
                        // below is the image view the binding keeps.
                        if (ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.header_layout) != null) {
                            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.headererView)
                            if (imageView != null) {
                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler_view)
                                if (recyclerView != null) {
                                    // screenTitle becomes the third text view passed to the
                                    // binding, after appDescription and connectDeviceTitle.
                                    val id1 = R.id.screenTitle
                                    val textView3 = ViewBindings.findChildViewById<AppCompatTextView>(root, id1)
                                    if (textView3 != null) {
                                        // splitter and subHeading are presence-only checks, like
                                        // deviceTitle and gameTitle above.
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.splitter) != null) {
                                            if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.subHeading) != null) {
                                                val shapeableImageView = ViewBindings.findChildViewById<ShapeableImageView>(root, R.id.threeDotTip)
                                                if (shapeableImageView != null) {
                                                    // The root cast throws ClassCastException if the
                                                    // layout root is not a ConstraintLayout. The
                                                    // arguments are positional, so their order must
                                                    // follow DeviceFragmentBinding's constructor.
                                                    return DeviceFragmentBinding(root as ConstraintLayout, textView1, textView2, imageView, recyclerView, textView3, shapeableImageView)
                                                }
                                                // Each throw reports the ID tested by the if just
                                                // above it. If headererView and threeDotTip are both
                                                // missing, the message names headererView, since its
                                                // check runs earlier.
                                                val idPackage = root.resources.getResourceName(R.id.threeDotTip)
                                                throw NullPointerException("Missing required view with ID: " + idPackage)
                                            }
                                            val idPackage = root.resources.getResourceName(R.id.subHeading)
                                            throw NullPointerException("Missing required view with ID: " + idPackage)
                                        }
                                        val idPackage = root.resources.getResourceName(R.id.splitter)
                                        throw NullPointerException("Missing required view with ID: " + idPackage)
                                    }
                                    val idPackage = root.resources.getResourceName(R.id.screenTitle)
                                    throw NullPointerException("Missing required view with ID: " + idPackage)
                                }
                                val idPackage = root.resources.getResourceName(R.id.recycler_view)
                                throw NullPointerException("Missing required view with ID: " + idPackage)
                            }
                            val idPackage = root.resources.getResourceName(R.id.headererView)
                            throw NullPointerException("Missing required view with ID: " + idPackage)
                        }
                        val idPackage = root.resources.getResourceName(R.id.header_layout)
                        throw NullPointerException("Missing required view with ID: " + idPackage)
                    }
                    val idPackage = root.resources.getResourceName(R.id.gameTitle)
                    throw NullPointerException("Missing required view with ID: " + idPackage)
                }
                val idPackage = root.resources.getResourceName(R.id.deviceTitle)
                throw NullPointerException("Missing required view with ID: " + idPackage)
            }
            val idPackage = root.resources.getResourceName(R.id.connectDeviceTitle)
            throw NullPointerException("Missing required view with ID: " + idPackage)
        }
        // appDescription is checked first, so a layout without it fails here before any other ID
        // is looked up.
        val idPackage = root.resources.getResourceName(R.id.appDescription)
        throw NullPointerException("Missing required view with ID: " + idPackage)
    }
}
