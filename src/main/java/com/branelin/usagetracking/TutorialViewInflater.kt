/*
 * Inflates the tutorial layout and builds a TutorialBinding from it. It checks each required child
 * in turn and fails with the name of the first one that is missing.
 */
package com.branelin.usagetracking

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.branelin.usagetracking.databinding.TutorialBinding

class TutorialViewInflater(private val activity: TutorialActivity) :
    Function0<TutorialBinding> {
    override fun invoke(): TutorialBinding {
        // Inflated with no parent and not attached, so the view returned here becomes the
        // binding's root.
        val param = this.activity.getLayoutInflater().inflate(R.layout.tutorial, null as ViewGroup?, false)
        // id always holds the view currently being looked up, so a failed lookup leaves that id
        // for the error message. For example, a missing tutorialPager makes the message name
        // tutorialPager.
        var id = R.id.tutorialBodyText
        val tutorialBodyText: AppCompatTextView? = ViewBindings.findChildViewById(param, R.id.tutorialBodyText)
        if (tutorialBodyText != null) {
            id = R.id.tutorialBodyTitle
            val tutorialBodyTitle: AppCompatTextView? = ViewBindings.findChildViewById(param, R.id.tutorialBodyTitle)
            if (tutorialBodyTitle != null) {
                id = R.id.tutorialControlContainer
                // tutorialControlContainer and tutorialPages are only checked for presence; they
                // are not passed to the binding.
                if (ViewBindings.findChildViewById<View>(param, R.id.tutorialControlContainer) != null) {
                    id = R.id.tutorialPager
                    val tutorialPager: ViewPager2? = ViewBindings.findChildViewById(param, R.id.tutorialPager)
                    if (tutorialPager != null) {
                        id = R.id.tutorialPages
                        if (ViewBindings.findChildViewById<View>(param, R.id.tutorialPages) != null) {
                            id = R.id.tutorialTabs
                            val tutorialTabs: TabLayout? = ViewBindings.findChildViewById(param, R.id.tutorialTabs)
                            // The root is cast to ConstraintLayout, so the layout's top view must
                            // be of that type.
                            if (tutorialTabs != null) return TutorialBinding(
                                param as ConstraintLayout,
                                tutorialBodyText,
                                tutorialBodyTitle,
                                tutorialPager,
                                tutorialTabs
                            )
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName: String = param.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
