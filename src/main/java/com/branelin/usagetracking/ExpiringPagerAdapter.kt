/*
 * The points dialog's two pages: points earned (completed missions, with the invitation records)
 * and points used (exchanged tickets), each a RewardHistoryFragment for the account.
 */
package com.branelin.usagetracking

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.branelin.usagetracking.data.obj.UserAccount

class ExpiringPagerAdapter(fragment: Fragment, private val account: UserAccount) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = RewardHistoryFragment().apply {
        arguments = Bundle().apply {
            putParcelable("user", account)
            putString("command", if (position == 0) "v1/get_user_complete_mission" else "v1/get_user_exchange_tickets")
            putString("pointPrefix", if (position == 0) "+" else "-")
            putBoolean("loadInvitation", position == 0)
        }
    }
}
