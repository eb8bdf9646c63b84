/*
 * Declares the suspend network endpoints for survey reports, identity document uploads, manual ID
 * entry, pre-registration and expiring points. Each endpoint returns an n0_2 wrapper around its
 * response model. The nested models are decoded by Moshi generated adapters, with @Json mapping
 * the snake_case keys.
 */
package com.branelin.usagetracking.app

import com.branelin.usagetracking.data.obj.UploadIdCardResponse
import com.branelin.usagetracking.data.obj.UploadIdInfoResponse
import com.branelin.usagetracking.data.obj.UploadPassportResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import unnamed.PreRegisterResponse
import z0.n0_2

interface SharePartyService {

    /**
     * All four report fields are non-null strings and must be provided by the caller.
     */
    @B0.o_2("add_survey_report")
    suspend fun addSurveyReport(
        @B0.t_2("mission_id") missionId: String,
        @B0.t_2("mission_type") missionType: String,
        @B0.t_2("report_type") reportType: String,
        @B0.t_2("report_reasons") reportReasons: String
    ): n0_2<SurveyReportResponse>

    /**
     * Both parts are nullable, and each name string embeds a fixed .jpg filename after the field
     * name.
     */
    @B0.l
    @B0.o_2("upload_id_card")
    suspend fun uploadIdCard(
        @B0.q_2("id_card_front\"; filename=id_card_front.jpg") idCardFront: RequestBody?,
        @B0.q_2("id_card_back\"; filename=id_card_back.jpg") idCardBack: RequestBody?
    ): n0_2<UploadIdCardResponse>


    @B0.l
    @B0.o_2("upload_passport")
    suspend fun uploadPassport(
        @B0.q_2("passport\"; filename=passport.jpg") passport: RequestBody?
    ): n0_2<UploadPassportResponse>

    /**
     * Every field is nullable; the caller supplies whichever identity fields apply.
     */
    @B0.o_2("manual_id_card_entry")
    suspend fun manualIdCardEntry(
        @B0.t_2("id_no") id: String?,
        @B0.t_2("name") name: String?,
        @B0.t_2("address") address: String?,
        @B0.t_2("passport_country") country: String?
    ): n0_2<UploadIdInfoResponse>


    @B0.o_2("connect_pre_register")
    suspend fun connectPreRegister(): n0_2<PreRegisterResponse>

    @B0.o_2("rm_pre_register")
    suspend fun removePreRegister(): n0_2<PreRegisterResponse>

    @B0.f_2("expiring_point")
    suspend fun getExpiringPoint(): n0_2<ExpiringPointResponse>

    /**
     * Generated adapters reject a missing or null value for any of these non-null properties,
     * including the nested data object.
     */
    @JsonClass(generateAdapter = true)
    data class ExpiringPointResponse(
        val status: Boolean,
        val data: Data,
        val msg: String,
        @Json(name = "status_code") val statusCode: String,
    )

    /**
     * expiringPoint and expiringDate are both required, and expiringDate is read as a Long.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "expiring_point") val expiringPoint: Int,
        @Json(name = "expiring_date") val expiringDate: Long
    )

    @JsonClass(generateAdapter = true)
    data class SurveyReportResponse(
        val status: Boolean,
        val msg: String,
        @Json(name = "status_code") val statusCode: String,
    )

}
