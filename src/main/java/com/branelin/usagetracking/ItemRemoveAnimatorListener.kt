/*
 * Watches one view's remove animation for MyItemAnimator and logs its alpha and translation at
 * start, cancel and end. At the end it detaches itself and reports the remove as finished for the
 * holder. It then drops the holder from the animator's shared runningAnimations and signals
 * overall completion once that collection is empty.
 */
package com.branelin.usagetracking

import android.animation.Animator
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemRemoveAnimatorListener(private val viewHolder: RecyclerView.ViewHolder, private val itemView: View, private val animator: MyItemAnimator) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        Log.e("MyItemAnimator", "animateRemove ${viewHolder.hashCode()} onAnimationStart")
        Log.e(
            "MyItemAnimator",
            "${itemView.alpha} ${itemView.translationX} ${itemView.translationY}"
        )
    }

    override fun onAnimationEnd(animation: Animator) {
        Log.e("MyItemAnimator", "animateRemove ${viewHolder.hashCode()} onAnimationEnd")
        Log.e(
            "MyItemAnimator",
            "${itemView.alpha} ${itemView.translationX} ${itemView.translationY}"
        )
        val animate =itemView.animate()
        // A view's property animator is reused by later animations. Clearing the listener stops
        // this remove handler from running for them.
        animate.setListener(null)
        animator.dispatchRemoveFinished(viewHolder)
        // The holder must be removed before the emptiness check. Otherwise the last holder would
        // keep the collection non-empty.
        animator.runningAnimations.remove(viewHolder)
        // Last running animation finished
        if (animator.runningAnimations.isEmpty()) {
            animator.dispatchAnimationsFinished()
        }
    }

    /**
     * Only logs here. Animator calls onAnimationEnd after a cancel too, so cleanup still runs
     * there.
     */
    override fun onAnimationCancel(animation: Animator) {
        Log.e("MyItemAnimator", "animateRemove ${viewHolder.hashCode()} onAnimationCancel")
        Log.e(
            "MyItemAnimator",
            "${itemView.alpha} ${itemView.translationX} ${itemView.translationY}"
        )
    }

    override fun onAnimationRepeat(animation: Animator) {}

}
