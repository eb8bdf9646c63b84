/*
 * One target object serves two roles: the install-referrer callback treats it as
 * SharePartyApplication, while the Glide loader factory treats it as Resources.
 */
package com.branelin.usagetracking.app

import android.content.res.Resources
import android.net.Uri
import android.os.DeadObjectException

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader

import java.io.InputStream

class InstallReferrerHandler(val target: Any) : InstallReferrerStateListener, ModelLoaderFactory<Int, InputStream> {

    /**
     * Whatever the response code, endConnection runs at the end, so the referrer client never
     * stays connected after this callback.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val app = (target as SharePartyApplication)
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Connection established.
                try {
                    // On OK the details come from the application's referrerClient; a
                    // DeadObjectException from the service is swallowed so endConnection below
                    // still runs.
                    val referrerClient = app.referrerClient
                    val response: ReferrerDetails = referrerClient.installReferrer
                    response.installReferrer
                    response.referrerClickTimestampSeconds
                    response.installBeginTimestampSeconds
                    response.googlePlayInstantParam

                } catch (e: DeadObjectException){}
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                // API not available on the current Play Store app.
            }

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                // Connection couldn't be established.
            }
        }
        app.referrerClient.endConnection()
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * Glide asks the factory for a Uri-to-InputStream loader, and ResourceLoader wraps it so an
     * Int resource id is turned into a resource Uri and opened through that loader.
     */
    override fun build(factory: MultiModelLoaderFactory): ModelLoader<Int, InputStream> {
        val f: ModelLoader<Uri, InputStream> = factory.build(Uri::class.java, InputStream::class.java)
        val r: Resources = target as Resources
        return ResourceLoader(r,f)
    }

    override fun teardown() {
    }
}
