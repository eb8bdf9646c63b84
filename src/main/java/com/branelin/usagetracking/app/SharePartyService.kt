/*
 * Declares the suspend network endpoints for survey reports, identity document uploads, manual ID
 * entry, pre-registration and expiring points. Each endpoint returns a Retrofit Response wrapper around its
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
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface SharePartyService {

    /**
     * All four report fields are non-null strings and must be provided by the caller.
     */
    @POST("add_survey_report")
    suspend fun addSurveyReport(
        @Query("mission_id") missionId: String,
        @Query("mission_type") missionType: String,
        @Query("report_type") reportType: String,
        @Query("report_reasons") reportReasons: String
    ): Response<SurveyReportResponse>

    /**
     * Both parts are nullable, and each name string embeds a fixed .jpg filename after the field
     * name.
     */
    @Multipart
    @POST("upload_id_card")
    suspend fun uploadIdCard(
        @Part("id_card_front\"; filename=id_card_front.jpg") idCardFront: RequestBody?,
        @Part("id_card_back\"; filename=id_card_back.jpg") idCardBack: RequestBody?
    ): Response<UploadIdCardResponse>


    @Multipart
    @POST("upload_passport")
    suspend fun uploadPassport(
        @Part("passport\"; filename=passport.jpg") passport: RequestBody?
    ): Response<UploadPassportResponse>

    /**
     * Every field is nullable; the caller supplies whichever identity fields apply.
     */
    @POST("manual_id_card_entry")
    suspend fun manualIdCardEntry(
        @Query("id_no") id: String?,
        @Query("name") name: String?,
        @Query("address") address: String?,
        @Query("passport_country") country: String?
    ): Response<UploadIdInfoResponse>


    @POST("connect_pre_register")
    suspend fun connectPreRegister(): Response<PreRegisterResponse>

    @POST("rm_pre_register")
    suspend fun removePreRegister(): Response<PreRegisterResponse>

    @GET("expiring_point")
    suspend fun getExpiringPoint(): Response<ExpiringPointResponse>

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
