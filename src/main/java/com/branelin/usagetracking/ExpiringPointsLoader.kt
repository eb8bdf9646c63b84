/*
 * Fetches the expiring points for the given account through an API service and, when any are
 * expiring, shows the binding's expiring section with the formatted expiry date and point count.
 */
package com.branelin.usagetracking

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.Fragment
import com.branelin.usagetracking.app.ApiServiceFactory
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.databinding.ExpiringPointBinding
import com.branelin.usagetracking.util.DateFormats
import formatting.NumberFormats
import java.util.Date

suspend fun loadExpiringPoints(
    fragment: Fragment,
    userAccount: UserAccount,
    expiringPointBinding: ExpiringPointBinding,
    dialog: AppCompatDialog
) {
    val sharePartyService = ApiServiceFactory.createService(fragment.requireContext(), userAccount)
    val response = sharePartyService.getExpiringPoint().body()
    // A missing body or a zero or negative amount leaves the section's visibility as it was.
    if (response != null) {
        val data = response.data
        if (data.expiringPoint > 0) {
            expiringPointBinding.layoutExpiring.visibility = View.VISIBLE
            // Date takes milliseconds, so the seconds value is multiplied in Long arithmetic, e.g.
            // 60 becomes 60000.
            expiringPointBinding.tvExpiringDate.text = dialog.context.resources.getString(R.string.expiring_points_date_format, DateFormats.DATE_DAY_TIME_WO_SEC_OUT.format(Date(data.expiringDate * 1000L)))
            expiringPointBinding.tvExpiringPoint.text = NumberFormats.formatPoints(data.expiringPoint)

        }
    }
}
