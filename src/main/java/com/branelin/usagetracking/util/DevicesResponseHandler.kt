/*
 * Turns the "devices" list of a JSON API response into DeviceRecord objects and hands them, with
 * the raw response, to the registration handler. On failure the handler gets null instead of an
 * array.
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.DeviceRegistrationResponseHandler
import com.branelin.usagetracking.app.net.ApiCallback
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.app.net.JsonApiResponse
import com.branelin.usagetracking.data.obj.DeviceRecord

import org.json.JSONObject

class DevicesResponseHandler(
    private val callback: DeviceRegistrationResponseHandler
) : ApiCallback() {
    override fun onFailure(response: ApiResponse) {
        callback.invoke(response, null)
    }

    override fun onSuccess(response: ApiResponse) {
        // Assumes a JsonApiResponse holding a "devices" array. Another response type throws
        // ClassCastException, and a missing array throws JSONException.
        val json: JSONObject = (response as JsonApiResponse).json
        val devicesInfo = json.getJSONArray("devices")

        val numberOfDevices = devicesInfo.length()

        // Sized to the JSON array and filled at every index, so no slot stays null; an empty list
        // yields an empty array.
        val devices = arrayOfNulls<DeviceRecord>(numberOfDevices)

        for (i in 0..<numberOfDevices) {
            val deviceInfo = devicesInfo.getJSONObject(i)

            // Missing fields fall back to optString's empty string and to -1 for deleted and
            // blocked, so -1 means absent or not numeric. For example,
            // {"device_id":"a1","deleted":1} gives device ID a1, deleted 1 and blocked -1.
            devices[i] = DeviceRecord(
                deviceInfo.optString("device_id"),
                deviceInfo.optInt("deleted", -1),
                deviceInfo.optInt("blocked", -1),
                DateFormats.parseDateTime(
                    deviceInfo.optString("datetime")
                )
            )
        }
        callback.invoke(response, devices.requireNoNulls())
    }
}
