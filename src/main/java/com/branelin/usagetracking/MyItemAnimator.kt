/*
 * Animates RecyclerView item additions as a fade-and-slide in from the right and removals as a
 * fade-out, leaving moves and changes unanimated. animateAdd and animateRemove only set the start
 * pose and queue the holder. runPendingAnimations then moves every queued holder into
 * activeAnimations, starts its view animation and empties both queues. isRunning reports whether
 * activeAnimations has entries. endAnimation and endAnimations stop running and queued holders at
 * once, reset their pose and report them finished.
 */
package com.branelin.usagetracking

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class MyItemAnimator : SimpleItemAnimator() {
    
    /**
     * Holders queued by animateAdd and animateRemove, waiting for the next runPendingAnimations
     * call.
     */
    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    /**
     * Its emptiness is the sole source for isRunning.
     */
    private val activeAnimations = ArrayList<RecyclerView.ViewHolder>()
    /** The running holders, as the add/remove listeners name them. */
    internal val runningAnimations get() = activeAnimations

    override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
        Log.e("MyItemAnimator", "animateAdd ${holder?.hashCode() ?: "null"}")
        holder?.let {
            it.itemView.apply {
                // Start pose is transparent and shifted right by the view's own width, so a
                // 300-pixel-wide row begins 300 pixels to the right and slides to 0. The cancel
                // call stops any animation still running on the view.
                alpha = 0f
                translationX = width.toFloat()
                translationY = 0f
                animate().cancel()
            }
            pendingAdditions.add(it)
        }
        // Returning true tells RecyclerView to call runPendingAnimations later.
        return true
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder?, newHolder: RecyclerView.ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        Log.e("MyItemAnimator", "animateChange ${oldHolder?.hashCode() ?: "null"} ${newHolder?.hashCode() ?: "null"} $fromX $fromY $toX $toY")
        // Returning false makes RecyclerView treat the change as done with no animation.
        return false
    }

    override fun animateMove(holder: RecyclerView.ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        Log.e("MyItemAnimator", "animateMove ${holder?.hashCode() ?: "null"} $fromX $fromY $toX $toY")
        return false
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean {
        Log.e("MyItemAnimator", "animateRemove ${holder?.hashCode() ?: "null"}")
        holder?.let {
            it.itemView.apply {
                alpha = 1f
                translationX = 0f
                translationY = 0f
                animate().cancel()
            }
            pendingRemovals.add(it)
        }
        return true
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        Log.e("MyItemAnimator", "endAnimation ${item.hashCode()}")
        // Cancelling a running animation ends it: its listener dispatches the finish and drops the
        // holder. A queued holder is dispatched here. Either way the row gets its resting pose.
        item.itemView.animate().cancel()
        item.itemView.alpha = 1f
        item.itemView.translationX = 0f
        if (pendingAdditions.remove(item)) dispatchAddFinished(item)
        if (pendingRemovals.remove(item)) dispatchRemoveFinished(item)
        activeAnimations.remove(item)
    }

    override fun endAnimations() {
        Log.e("MyItemAnimator", "endAnimations (${activeAnimations.size})")
        (pendingAdditions + pendingRemovals + activeAnimations).forEach { endAnimation(it) }
        activeAnimations.clear()
        dispatchAnimationsFinished()
    }

    override fun isRunning(): Boolean {
        val res = activeAnimations.isNotEmpty()
        Log.e("MyItemAnimator", "isRunning (${activeAnimations.size})")
        return res
    }

    override fun runPendingAnimations() {
        Log.e("MyItemAnimator", "runPendingAnimations (${activeAnimations.size})")
        
        pendingAdditions.forEach { holder ->
            activeAnimations.add(holder)
            holder.itemView.apply {
                val animator = animate()
                animator.alpha(1f)
                animator.translationX(0f)
                animator.translationY(0f)
                // Passes back the animator's current duration and interpolator, so the platform
                // defaults stay in effect.
                animator.setDuration(animator.duration)
                animator.setInterpolator(animator.interpolator)
                animator.setListener(ItemAddAnimatorListener(holder, this, this@MyItemAnimator))
                animator.start()
            }
        }

        pendingRemovals.forEach { holder ->
            activeAnimations.add(holder)
            holder.itemView.apply {
                val animator = animate()
                animator.alpha(0f)
                animator.translationX(0f)
                animator.translationY(0f)
                animator.setDuration(animator.duration)
                animator.setInterpolator(animator.interpolator)
                animator.setListener(ItemRemoveAnimatorListener(holder, this, this@MyItemAnimator))
                animator.start()
            }
        }

        // Cleared after both loops so each holder starts at most once per batch.
        pendingAdditions.clear()
        pendingRemovals.clear()
    }
}
