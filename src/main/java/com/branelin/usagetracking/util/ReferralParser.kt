/*
 * Converts one invitation-referral JSON object into an InvitationRecord seen from the signed-in
 * account's side. parse compares the stored account name with the record's invited and inviter
 * emails to choose which counterpart and label to show. createArray builds the typed array that
 * init fills by index.
 */
package com.branelin.usagetracking.util

import android.content.Context
import com.branelin.usagetracking.InvitationRecordsCallback
import com.branelin.usagetracking.R
import com.branelin.usagetracking.app.net.IndexFunction
import com.branelin.usagetracking.app.net.JsonArrayParser
import com.branelin.usagetracking.data.obj.InvitationRecord
import com.branelin.usagetracking.data.obj.UserAccount
import common.UsageTrackingDateFormat
import org.json.JSONObject

class ReferralParser(
    callback: InvitationRecordsCallback,
    private val account: UserAccount,
    private val context: Context,
) : JsonArrayParser(callback) {
    override fun parse(obj: JSONObject): Any? {
        val r = context.resources
        // The match below uses exact, case-sensitive string equality against this value.
        val currentAccount = account.account
        val id = obj.optString("_id")
        // "email", "inviter" and "point" are required, and getString or getInt throws if any is
        // missing. "_id" and "datetime" are read leniently.
        val invited = obj.getString("email")
        val invitor = obj.getString("inviter")
        val points = obj.getInt("point")
        val format = DateFormats.decimalFormat
        val datetime = obj.optString("datetime")
        val date = UsageTrackingDateFormat.parseTimestamp(datetime)
        // If account is a@x and the record has email a@x and inviter b@x, the record shows b@x. If
        // the inviter is a@x instead, it shows the invited email. When neither matches, the name
        // is empty and the ref_other label is used.
        val record: InvitationRecord = if (currentAccount == invited) {
            InvitationRecord(id, invitor, r.getString(R.string.ref_invited), date, points)
        } else if (currentAccount == invitor) {
            InvitationRecord(id, invited, r.getString(R.string.ref_invited), date, points)
        } else {
            InvitationRecord(id, "", r.getString(R.string.ref_other), date, points)
        }
        return record
    }

    override fun createArray(size: Int, init: IndexFunction): Array<Any?> {
        @Suppress("UNCHECKED_CAST")
        return (arrayOfNulls<InvitationRecord>(size) as Array<Any?>).also { array ->
            for (i in 0 until size) {
                array[i] = init.invoke(i)
            }
        }
    }
}
