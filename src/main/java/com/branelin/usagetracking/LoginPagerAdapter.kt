/*
 * The two pages of LoginActivity: 0 is the sign-up page, 1 the sign-in page. Each page gets the
 * activity's entry point as its "entry" argument.
 */
package com.branelin.usagetracking

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class LoginPagerAdapter(private val activity: LoginActivity, host: FragmentActivity) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val page = if (position == 0) SignUpFragment() else AppLogger()
        page.arguments = Bundle().apply { putString("entry", activity.entryPoint) }
        return page
    }
}
