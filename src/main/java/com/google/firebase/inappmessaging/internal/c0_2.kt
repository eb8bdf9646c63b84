/*
 * The result of the connect/disconnect screen on a service's details screen: a connected service
 * (result 1) goes back to the service list with serviceHasBeenConnected set, so the list can ask
 * for the battery exemption; a disconnected one (result 2) closes the details.
 */
package com.google.firebase.inappmessaging.internal

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.quavatix.accountmeter.demo.ui.MainActivity
import com.quavatix.accountmeter.demo.ui.ServiceDetailsActivity

class c0_2(private val activity: ServiceDetailsActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            1 -> {
                activity.startActivity(
                    Intent(activity, MainActivity::class.java)
                        .putExtra("serviceHasBeenConnected", true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                activity.finish()
            }
            2 -> activity.finish()
        }
    }
}
