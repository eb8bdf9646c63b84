/*
 * Told the invitation records of the user (ReferralParser's result: response, records, unused).
 */
package com.branelin.usagetracking

typealias InvitationRecordsCallback = (Any?, Any?, Any?) -> Unit
