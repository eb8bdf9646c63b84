/*
 * Builds the Retrofit service: Moshi with Kotlin reflection adapters, an OkHttp client carrying
 * the user-agent interceptor, and the base URL of the setting shareparty.mingle.url (default
 * https://mingle.example/v1/). Each call makes a new client and Moshi, and
 * the account is captured when the interceptor is made, so a changed login needs a new service.
 */
package com.branelin.usagetracking.app

import android.content.Context

import com.branelin.usagetracking.data.obj.UserAccount
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiServiceFactory {

    fun createService(context: Context, account: UserAccount?): SharePartyService {
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build().run {
                OkHttpClient.Builder().run {
                    // Interceptors run in the order added, so the logging one, set to NONE, would
                    // see the rewritten URL and User-Agent.
                    addInterceptor(UserAgentInterceptor(context, account))
                    val itp = HttpLoggingInterceptor()
                    itp.level = HttpLoggingInterceptor.Level.NONE
                    addInterceptor(itp)
                    callTimeout(1, TimeUnit.MINUTES)
                    connectTimeout(1, TimeUnit.MINUTES)
                    build()
                }.let { client ->
                    Retrofit.Builder()
                        .client(client)
                        .baseUrl(System.getProperty("shareparty.mingle.url", "https://mingle.example/v1/")!!)
                        .addConverterFactory(MoshiConverterFactory.create(this))
                        .build().run {
                            create(SharePartyService::class.java)
                        }
                }
            }
    }

}
