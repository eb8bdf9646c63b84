/*
 * Watches one view's add animation for MyItemAnimator and logs its alpha and translation at start,
 * cancel and end. At the end it detaches itself and reports the add as finished for the holder. It
 * then drops the holder from the animator's shared runningAnimations and signals overall
 * completion once that collection is empty.
 */
package com.branelin.usagetracking

import android.animation.Animator
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemAddAnimatorListener(private val viewHolder: RecyclerView.ViewHolder, private val itemView: View, private val animator: MyItemAnimator) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        Log.e("MyItemAnimator", "animateAdd ${viewHolder.hashCode()} onAnimationStart")
        Log.e(
            "MyItemAnimator",
            "${itemView.alpha} ${itemView.translationX} ${itemView.translationY}"
        )
    }

    override fun onAnimationEnd(animation: Animator) {
        Log.e("MyItemAnimator", "animateAdd ${viewHolder.hashCode()} onAnimationEnd")
        Log.e(
            "MyItemAnimator",
            "${itemView.alpha} ${itemView.translationX} ${itemView.translationY}"
        )
        // A view's property animator is reused by later animations. Clearing the listener stops it
        // from firing again for them.
        itemView.animate().setListener(null)
        animator.dispatchAddFinished(viewHolder)
        // The holder must be removed before the emptiness check. Otherwise the last holder would
        // keep the collection non-empty and completion would never be signalled.
        animator.runningAnimations.remove(viewHolder)
        // Last running animation finished
        if (animator.runningAnimations.isEmpty()) {
            animator.dispatchAnimationsFinished()
        }
    }

    /**
     * Only logs here. Animator calls onAnimationEnd after a cancel too, so cleanup still happens
     * there.
     */
    override fun onAnimationCancel(animation: Animator) {
        Log.e("MyItemAnimator", "animateAdd ${viewHolder.hashCode()} onAnimationCancel")
        Log.e(
            "MyItemAnimator",
            "${itemView.alpha} ${itemView.translationX} ${itemView.translationY}"
        )
    }

    override fun onAnimationRepeat(animation: Animator) {}

}
