/*
 * Holds an account's timestamp, account, token, launch time and auth method, derives login state
 * from them, and can be passed through an Android Parcel. writeToParcel and CREATOR must agree on
 * field order. That order differs from the constructor's, so createFromParcel reads into locals
 * and reorders them. hashCode covers all five constructor fields, which matches data-class
 * equality.
 */
package com.branelin.usagetracking.data.obj

import android.os.Parcel
import android.os.Parcelable

data class UserAccount(val timestamp: Long,
                       val account: String,
                       val token: String,
                       val launchTime: String,
                       val authMethod: String) : Parcelable {
    /**
     * Both flags are derived once at construction and left out of equals and hashCode. Both can be
     * false, for example with an empty account and a token other than "logout".
     */
    val loggedIn = account.isNotEmpty() && token.isNotEmpty() && timestamp != 0L
    /**
     * Example: UserAccount(0L, "", "logout", "", anything) gives loggedOut true, because
     * authMethod is never checked.
     */
    val loggedOut = account.isEmpty() && token == "logout" && timestamp == 0L && launchTime.isEmpty()

    // Fields are listed as they are stored: account, token, timestamp, launchTime, authMethod.
    override fun hashCode(): Int {
        var result = account.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + launchTime.hashCode()
        result = 31 * result + authMethod.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserAccount(account=$account, token=$token, timestamp=$timestamp, " +
                "launchTime=$launchTime, authMethod=$authMethod)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(account)
            writeString(token)
            writeLong(timestamp)
            writeString(launchTime)
            writeString(authMethod)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAccount> = object : Parcelable.Creator<UserAccount> {
            override fun createFromParcel(parcel: Parcel): UserAccount {
                // Read in the order written by writeToParcel.
                val account = parcel.readString().orEmpty()
                val token = parcel.readString().orEmpty()
                val timestamp = parcel.readLong()
                val launchTime = parcel.readString().orEmpty()
                val authMethod = parcel.readString().orEmpty()
                return UserAccount(timestamp, account, token, launchTime, authMethod)
            }

            override fun newArray(size: Int): Array<UserAccount?> = arrayOfNulls(size)
        }
    }
}
