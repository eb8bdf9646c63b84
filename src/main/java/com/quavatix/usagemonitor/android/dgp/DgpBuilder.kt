/*
 * Assembles one DGP as JSON: its id and type, start and end with their reasons, the period nonce
 * (RSA-encrypted with the vendor key, so only the server can read the monitors' encrypted fields),
 * device facts and each monitor's data.
 */
package com.quavatix.usagemonitor.android.dgp

import android.util.Base64
import com.quavatix.usagemonitor.android.core.DeviceEnvironment
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.utils.VirtualDate
import org.json.JSONObject
import java.math.BigInteger
import java.security.KeyFactory
import java.security.spec.RSAPublicKeySpec
import java.util.UUID
import javax.crypto.Cipher

class DgpBuilder(type: DgpType) {
    val id: String = UUID.randomUUID().toString()
    private val json = JSONObject().put("id", id).put("type", type.name)
    private val monitors = JSONObject()

    fun setDates(start: VirtualDate, startReason: String, end: VirtualDate, endReason: String?) {
        json.put("start", start.virtualTime.time).put("startReason", startReason)
            .put("end", end.virtualTime.time).put("endReason", endReason ?: "")
    }

    fun setNonce(nonce: ByteArray) {
        val key = KeyFactory.getInstance("RSA").generatePublic(
            RSAPublicKeySpec(BigInteger(DgpConstants.DGP_RSA_MODULUS), BigInteger(DgpConstants.DGP_RSA_PUBLIC_EXPONENT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        json.put("nonce", Base64.encodeToString(cipher.doFinal(nonce), Base64.NO_WRAP))
    }

    fun addDeviceInfo() {
        val mccMnc = DeviceEnvironment.getMccMnc()
        json.put("device", JSONObject().put("deviceId", DeviceEnvironment.deviceId)
            .put("clientId", PassiveSettings.getString("clientId"))
            .put("appVersion", DeviceEnvironment.getAppVersionName())
            .put("package", DeviceEnvironment.getAppPackageName())
            .put("mcc", mccMnc[0]).put("mnc", mccMnc[1])
            .put("rooted", DeviceEnvironment.isDeviceRooted).put("roaming", DeviceEnvironment.isRoaming))
    }

    fun finish() { json.put("monitors", monitors) }

    fun addMonitorData(monitorId: String, data: JSONObject) { monitors.put(monitorId, data) }

    fun toJson(): JSONObject = json
}
