package com.branelin.usagetracking

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyItemAnimatorTest {
    private fun row() = object : RecyclerView.ViewHolder(View(RuntimeEnvironment.getApplication())) {}

    @Test fun endingAnimationsFinishesRunningAndQueuedRowsInTheirRestingPose() {
        val animator = MyItemAnimator()
        val running = row()
        val queued = row()
        animator.animateAdd(running)
        animator.runPendingAnimations()
        var finished = false
        animator.isRunning { finished = true }
        animator.animateAdd(queued)

        animator.endAnimation(queued)
        assertEquals(1f, queued.itemView.alpha)
        animator.endAnimations()
        assertTrue(finished)
        assertFalse(animator.isRunning)
        assertEquals(1f, running.itemView.alpha)
        assertEquals(0f, running.itemView.translationX)
    }
}
