/*
 * Posted by HomeFragment.onResume, it draws the tracking-status header from the cached profile.
 */
package androidx.room

import com.branelin.usagetracking.HomeFragment
import com.branelin.usagetracking.util.AppSession

class TrackingHeaderRunnable(private val fragment: HomeFragment, private val kind: Int) : Runnable {
    override fun run() {
        AppSession.cachedProfile?.let { HomeFragment.checkSdkStatus(fragment, it) }
    }
}
