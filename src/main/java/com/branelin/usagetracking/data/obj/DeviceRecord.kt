/*
 * Holds one device entry; toString prints it under the name Device.
 */
package com.branelin.usagetracking.data.obj

data class DeviceRecord (val deviceId: String, val deleted: Int, val blocked: Int, val time: Long) {
    override fun toString(): String = "Device(id=$deviceId, deleted=$deleted, blocked=$blocked, time=$time)"
}
