/*
 * ForgetPassword3's back button: it leaves the reset and opens the sign-in page.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.app.ActivityNavigator

class ResetClickListener(private val activity: ForgetPassword3Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        ActivityNavigator.navigateToClearTop(activity, LoginActivity::class.java, LoginTabIntentBuilder())
    }
}
