/*
 * Holds a user's profile as mostly raw strings and derives numeric codes from its status fields.
 * accountStatusCode, fmLicenseStatusCode and amLicenseStatusCode are computed once, when the
 * object is constructed, so copy() recomputes them from the new values. The gender label is looked
 * up from ProfileRegionState on every call.
 */
package com.branelin.usagetracking.data.obj

import com.branelin.usagetracking.util.ProfileRegionState

// User profile data class

data class UserProfile(
    val panelistId: String,
    val rmKey: String,
    val name: String,
    val nickname: String,
    val gender: String,                                         // "M", "F", "O", "T"
    val birthday: String,
    val email: String,
    val phone: String,
    val address: String,
    val imageUrl: String,
    val accountStatus: String,                                  // B, U, F, X, N
    val surveyResult: String,
    val points: Int,
    val coins: Int,
    val totalLoginDays: Int,
    val totalActiveTime: Int,
    val invitationCode: String,
    val inviter: String,
    val lastUpdateTime: Long,
    val launchTime: String,
    val country: String,
    val gmoState: Int,
    val rmEmail: String,
    val amEmail: String,
    val userEs1Count: Int,
    val amLicense: String,
    val amLicenseStatus: String,                                // disqualified, completed, expired, partial, blank
    val fmLicense: String,
    val fmLicenseStatus: String                                 // disqualified, completed, expired, partial, blank
) {
    /**
     * Matching is case-sensitive, so a lowercase "b" or any unlisted letter maps to 0.
     */
    val accountStatusCode: Int = when (accountStatus) {
        "B" -> 1
        "U" -> 2
        "F" -> 3
        "X" -> 4
        "N" -> 8
        else -> 0
    }

    /**
     * Returns an empty string for any code other than M, F, O or T; O and T share one label.
     */
    fun getGenderLabel(): String = when (gender) {
        "M" -> ProfileRegionState.genderMale
        "F" -> ProfileRegionState.genderFemale
        "O", "T" -> ProfileRegionState.genderOther
        else -> ""
    }

    // Maps fmLicenseStatus to a status code: completed=11, expired=12, disqualified=10, partial=9, anything else=8
    val fmLicenseStatusCode: Int = when (fmLicenseStatus) {
        "completed" -> 11
        "expired" -> 12
        "disqualified" -> 10
        "partial" -> 9
        else -> 8
    }

    // Maps amLicenseStatus to a status code, same scale as fmLicenseStatusCode
    val amLicenseStatusCode: Int = when (amLicenseStatus) {
        "completed" -> 11
        "expired" -> 12
        "disqualified" -> 10
        "partial" -> 9
        else -> 8
    }

    /**
     * True only when fmLicenseStatus is exactly "completed", since no other status maps to 11.
     */
    fun isFmLicenseCompleted(): Boolean = fmLicenseStatusCode == 11
}
