/*
 * Holds one invitation entry with its points; toString prints it under the name Invitation.
 */
package com.branelin.usagetracking.data.obj

data class InvitationRecord (val id: String, val refAccount: String, val description: String, val time: Long, val point: Int) {
    override fun toString(): String =
        "Invitation(id=$id, refAccount=$refAccount, description=$description, time=$time, point=$point)"
}
