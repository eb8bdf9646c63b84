/*
 * Keeps a local set of per-service processor scripts and icons in step with a remote manifest, and
 * exposes the loaded entries by service id. refreshManifest chooses a URL from settings and
 * fetches the manifest. filterManifestForSdk keeps one processor version per service for SDK
 * 3.0.2, and validateManifest downloads each script and icon through downloadFile. The filtered
 * manifest is then saved, and loadManifest rebuilds the items map from it before launching a
 * background job on AccountMeterState.scope. The object's monitor guards items: the mutating and
 * lookup methods are @Synchronized, and syncServiceRecords takes only short synchronized
 * snapshots. syncServiceRecords inserts and deletes database service rows so that they match the
 * keys of items.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.quavatix.accountmeter.sdk.internal.utils.AMLog
import com.quavatix.accountmeter.sdk.internal.data.DeleteServiceCallable
import com.quavatix.accountmeter.sdk.internal.data.InsertServiceCallable
import com.quavatix.accountmeter.sdk.internal.data.Service2
import com.quavatix.accountmeter.sdk.internal.data.ServiceListQuery
import com.quavatix.accountmeter.sdk.internal.network.NetworkRequest
import com.quavatix.accountmeter.sdk.internal.network.NetworkClient
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
import com.quavatix.accountmeter.sdk.internal.settings.SettingsEditBatch
import com.quavatix.accountmeter.sdk.internal.settings.PersistentStore
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger
import com.quavatix.accountmeter.sdk.internal.utils.VersionNumber
import java.io.File
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import com.quavatix.accountmeter.sdk.internal.files.InternalFileStore

internal object ServiceProcessorManifest {
    /**
     * Service id to loaded processor entry; cleared and refilled only by loadManifest.
     */
    val items = mutableMapOf<String, ServiceProcessorInfo>()
    /**
     * Both getters return this same live map instance, not a copy.
     */
    val serviceInfoRecords get() = items
    val processorDefs get() = items

    /**
     * Runs in two phases. First it inserts a row for each id in items that has none, then it
     * deletes each stored row whose id is no longer in items. The keys are copied under the lock
     * so the loop does not hold the monitor across suspending database calls.
     */
    suspend fun syncServiceRecords() {
        for (serviceId in synchronized(this) { items.keys.toList() }) {
            // With no database, each id is skipped here and the second phase returns early below.
            val dao = AccountMeterState.database?.getDiagnosticLogDao() ?: continue
            if (dao.getService(serviceId) == null) {
                try {
                    CoroutinesRoom.execute(dao.database, true, InsertServiceCallable(dao, Service2(id = serviceId)))
                } catch (ex: Exception) {
                    // An insert failure is only reported for that service, and the loop goes on to
                    // the next id.
                    AppLogger.reportError(serviceId, "ServiceProcessorManifest - ServiceDao error: {1}", ex.toString())
                }
            }
        }

        val dao = AccountMeterState.database?.getDiagnosticLogDao()
        // This local list shadows the object's map, so the loop below reaches the map through
        // this.items.
        val items = if (dao != null) {
            // Reads every service row in id order; the 0 means the query has no bind arguments.
            val query = RoomSQLiteQuery.acquire("SELECT `service`.`id` AS `id`, `service`.`status` AS `status`, `service`.`performed_first_sync` AS `performed_first_sync`, `service`.`virtual_time_of_last_sync_attempt` AS `virtual_time_of_last_sync_attempt`, `service`.`virtual_time_of_last_successful_sync` AS `virtual_time_of_last_successful_sync`, `service`.`virtual_time_of_last_successful_deep_sync` AS `virtual_time_of_last_successful_deep_sync` FROM service ORDER BY id ASC", 0)
            val cancellationSignal = createCancellationSignal()
            CoroutinesRoom.execute(dao.database, false, cancellationSignal, ServiceListQuery(dao, query))
        } else {
            null
        }
        if (items == null) {
            return
        }

        // Exceptions from the delete calls are not caught here and propagate to the caller.
        for (item in items) {
            if (synchronized(this) { this.items[item.id] } == null) {
                val serviceDao = AccountMeterState.database?.getDiagnosticLogDao()
                if (serviceDao != null) {
                    CoroutinesRoom.execute(serviceDao.database, true, DeleteServiceCallable(serviceDao, item))
                }
            }
        }
    }

    /**
     * Returns true only after every processor's script and icon were fetched; an empty processors
     * array gives true. The first failed download returns false, and files saved before that point
     * stay on disk. A missing key or a non-string value throws inside the try and also yields
     * false.
     */
    fun validateManifest(contents: String): Boolean {
        try {
            val json = JSONTokener(contents).nextValue() as JSONObject
            val processors = json.getJSONArray("processors")

            for (i in 0 until processors.length()) {
                val obj = processors.get(i) as JSONObject
                val serviceId = obj.get("service_id") as String
                val url = obj.get("processor_file_url") as String
                val iconUrl = obj.get("icon_url") as String

                // Files are named from the service id, e.g. id "bank" gives "bank.js" and
                // "bank.png"; isInProcessorDir checks that the name stays inside the directory.
                if (!downloadFile(serviceId, url, "$serviceId.js")) {
                    return false
                }
                if (!downloadFile(serviceId, iconUrl, "$serviceId.png")) {
                    return false
                }
            }
        } catch (ex: Exception) {
            AppLogger.logVerbose(null, "ServiceProcessorManifest error parsing manifest: " + ex.message)
            return false
        }

        return true
    }

    /**
     * Downloads url and stores the body under filename in the processor directory, returning
     * whether the file is usable.
     */
    fun downloadFile(serviceId: String, url: String, filename: String): Boolean {
        AMLog.logV("ServiceProcessorManifest downloading file $filename from $url")

        // Asset URLs point at files bundled with the app, so there is nothing to fetch;
        // getProcessorScript reads them from assets.
        if (url.startsWith("assets://")) {
            AMLog.logV("ServiceProcessorManifest downloadFile skipping file from assets: $filename")
            return true
        }

        if (!isInProcessorDir(filename)) {
            AppLogger.logVerbose(null, "ServiceProcessorManifest rejected file name: $filename")
            return false
        }

        val httpRequest = NetworkRequest(url, null)
        val result = NetworkClient.get(url, null)

        // The response is handed to the request object before the success check.
        httpRequest.handleResponse(result)
        if (!result.success) {
            return false
        }

        AMLog.logV("ServiceProcessorManifest download of $filename succeeded for $serviceId")

        val contents = result.body
        // A successful response without a body still counts as a failure.
        if (contents == null) {
            return false
        }

        InternalFileStore.saveFile("rushsdk_serviceProcessors", filename, contents)
        return true
    }

    /**
     * Uses two passes over the processors array. The first pass records, per service, the best
     * version whose required SDK is met. The second pass copies only the entries whose version
     * string equals that best version. Null input or any parse error gives null, which makes
     * refreshManifest stop.
     */
    fun filterManifestForSdk(contents: ByteArray?): ByteArray? {
        if (contents == null) {
            return null
        }

        try {
            val contentsString = contents.toString(Charsets.UTF_8)
            val json = JSONTokener(contentsString).nextValue() as JSONObject
            val processors = json.getJSONArray("processors")

            val bestVersionsPerService = mutableMapOf<String, String>()

            // Get the best version for each service that works with this SDK on the device
            val sdkVersion = VersionNumber("3.0.2")
            for (i in 0 until processors.length()) {
                val obj = processors.get(i) as JSONObject
                val serviceId = obj.get("service_id") as String
                // A missing version is treated as "0.0.0" in both passes, so the two passes agree
                // on it.
                var processorVersion = obj.optString("version", "0.0.0")
                var minSdkVersion = obj.optString("required_sdk_version")
                // A missing requirement gives an empty string, and both it and the text null count
                // as no requirement. Example: if 3.0.2 isAtLeast 3.0.0 but not 4.0.0, an entry
                // requiring 4.0.0 is skipped and one requiring 3.0.0 is kept.
                if (minSdkVersion.isEmpty() || minSdkVersion == "null" || sdkVersion.isAtLeast(VersionNumber(minSdkVersion))) {
                    AMLog.logV("ServiceProcessorManifest: Found supported processor for $serviceId that requires SDK $minSdkVersion")
                } else {
                    AMLog.logV("ServiceProcessorManifest: Found unsupported processor for $serviceId that requires SDK $minSdkVersion")
                    // We don't support this version of the processor for this version of this SDK, so don't choose it
                    continue
                }

                if (bestVersionsPerService.containsKey(serviceId)) {
                    val processorVersionNr = VersionNumber(processorVersion)
                    val bestVersionNr = VersionNumber(bestVersionsPerService[serviceId] ?: "0.0.0")
                    // Example: with 1.2.0 recorded, a later 1.5.0 replaces it when 1.5.0 isAtLeast
                    // 1.2.0, and a later 1.1.0 leaves it. An equal version rewrites the same
                    // string, so nothing changes.
                    if (processorVersionNr.isAtLeast(bestVersionNr)) {
                        // This processor works with this SDK and there is a better version than our current best
                        AMLog.logV("ServiceProcessorManifest: Found better match for $serviceId with processor version $processorVersion")
                        bestVersionsPerService[serviceId] = processorVersion
                    }
                } else {
                    // This processor works with the current SDK and we have no best version yet so we consider any processor version that works with this SDK to be the best we have
                    AMLog.logV("ServiceProcessorManifest: Found first match for $serviceId with processor version $processorVersion")
                    bestVersionsPerService[serviceId] = processorVersion
                }
            }

            AMLog.logV("ServiceProcessorManifest: Building new manifest for processors supported by SDK $sdkVersion")

            // We now have a map per service with the best processor version for this SDK in it.
            val customJsonObject = JSONArray()
            for (i in 0 until processors.length()) {
                val processor = processors.get(i) as JSONObject
                val serviceId = processor.get("service_id") as String
                val processorVersion = processor.optString("version", "0.0.0")

                // The match is by string equality, so two entries for a service that share the
                // best version are both copied.
                if (bestVersionsPerService[serviceId] == processorVersion) {
                    AppLogger.logVerbose(null, "ServiceProcessorManifest: Adding $serviceId processor with version ${processorVersion} to custom manifest")
                    customJsonObject.put(processor)
                } else {
                    AppLogger.logVerbose(null, "ServiceProcessorManifest: Not adding $serviceId processor with version ${processorVersion} to custom manifest")
                }
            }

            val resultObj = JSONObject()
            resultObj.put("processors", customJsonObject)
            val resultString = resultObj.toString()
            // Kotlin's toByteArray encodes as UTF-8, matching the decode in refreshManifest.
            return resultString.toByteArray()
        } catch (ex: Exception) {
            AppLogger.logVerbose(null, "ServiceProcessorManifest error parsing manifest: " + ex.message)
            return null
        }
    }

    @Synchronized
    fun refreshManifest() {
        // Only a successful run updates the two InternalSettings2 keys at the end, so a failed
        // attempt is retried on the next call.
        val origUrl = (AccountMeterSettings.store).getString("serviceProcessorManifestUrl")
        val develUrl = (AccountMeterSettings.store).getString("serviceProcessorManifestUrlDebugOverride")
        val prevUrl = (InternalSettings2.store).getString("lastServiceProcessorManifestUrlLoaded")
        val serverGroupId = (AccountMeterSettings.store).getString("serverGroupId")
        val prevSdkVersion = (InternalSettings2.store).getString("sdkVersionWhenManifestLoaded")

        // On the test server group, a non-empty debug override URL replaces origUrl
        val hasDevelUrl = develUrl != null && develUrl.isNotEmpty()
        // Example: with serverGroupId "test-group.sample.example" and a non-empty override, the
        // override is fetched. Any other group uses serviceProcessorManifestUrl.
        val url: String? = if (serverGroupId == "test-group.sample.example" && hasDevelUrl) develUrl else origUrl

        // Skips all work when both the chosen URL and the SDK version match the last successful
        // load.
        if (url == prevUrl && "3.0.2" == prevSdkVersion) {
            return
        }

        // Every entry in the directory is deleted, including the saved manifest. The following
        // loadManifest therefore finds no file and leaves items empty, while still launching its
        // background job.
        if (url == null || url.isEmpty()) {
            // No manifest URL is configured, so remove the previously downloaded processor files
            val rootDir = com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext.getDir("rushsdk_serviceProcessors", Context.MODE_PRIVATE)
            // listFiles returns null if the directory cannot be listed, so that case deletes
            // nothing.
            val filesToDelete = rootDir.listFiles()
            if (filesToDelete != null) {
                for (file in filesToDelete) {
                    file.delete()
                }
            }

            items.clear()
            loadManifest()
            // Empty strings are recorded so the next non-empty URL never matches prevUrl.
            val batch = SettingsEditBatch(InternalSettings2, InternalSettings2.store)
            batch.putString("lastServiceProcessorManifestUrlLoaded", "")
            batch.putString("sdkVersionWhenManifestLoaded", "")
            batch.commit()
            return
        }

        // Download the manifest
        NetworkRequest(url, null)
        val result = NetworkClient.get(url, null)

        // On a network failure the previously saved manifest and the current items are left in
        // place.
        if (!result.success) {
            return
        }

        // Filter the manifest for the SDK
        val manifestBytes = filterManifestForSdk(result.body) ?: return

        // Verify and download all the files in the manifest
        val manifestString = manifestBytes.toString(Charsets.UTF_8)
        // The manifest is written only after all its files downloaded, so loadManifest never sees
        // a manifest from an attempt that failed to download.
        if (!validateManifest(manifestString)) {
            return
        }
        InternalFileStore.saveFile("rushsdk_serviceProcessors", "manifest", manifestBytes)

        // Called while this monitor is already held; JVM monitors are reentrant, so this does not
        // block.
        loadManifest()

        val batch = SettingsEditBatch(InternalSettings2, InternalSettings2.store)
        batch.putString("lastServiceProcessorManifestUrlLoaded", url)
        batch.putString("sdkVersionWhenManifestLoaded", "3.0.2")
        batch.commit()
    }

    /**
     * Rebuilds items from the saved manifest, or leaves items empty when the manifest file is
     * missing. Required fields are cast directly with no catch, so a missing or mistyped one
     * throws out of this method with items only partly filled.
     */
    @Synchronized
    fun loadManifest() {
        items.clear()
        val rootDir = com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext.getDir("rushsdk_serviceProcessors", Context.MODE_PRIVATE)
        val manifest = File(rootDir, "manifest")
        if (manifest.exists()) {
            val contents = InternalFileStore.readFileText("rushsdk_serviceProcessors", "manifest")
            if (contents != null) {
                var jsonObj = JSONTokener(contents).nextValue() as JSONObject
                val processors = jsonObj.getJSONArray("processors")
                for (i in 0 until processors.length()) {
                    val obj = processors.get(i) as JSONObject
                    val serviceId = obj.get("service_id") as String
                    val name = obj.get("display_name") as String
                    // JSONTokener parses small whole numbers as Int, so a value such as 3.5 or a
                    // quoted number fails this cast.
                    val baseSortOrder = obj.get("display_index") as Int
                    var syncIntervalMins = obj.get("sync_interval_mins") as Int
                    val url = obj.get("processor_file_url") as String
                    val color = obj.optString("color", "#000000")
                    val version = obj.optString("version")
                    val requiredSdkVersion = obj.optString("required_sdk_version")
                    // -1 stands for a max_sync_time_secs value that is absent or not an Int.
                    var logIntervalMins = -1
                    try {
                        logIntervalMins = obj.get("max_sync_time_secs") as Int
                    } catch (ex: Exception) {
                        AMLog.logV("ServiceProcessorManifest max sync time is not set for $serviceId: $ex")
                        // leave as default value
                    }

                    val defaultLoginUserAgent = obj.optString("default_login_user_agent")
                    // Only the exact text "desktop" selects Desktop; a missing value or any other
                    // value selects Mobile.
                    val loginUserAgent = if (defaultLoginUserAgent == "desktop") ProcessorPlatform.Desktop else ProcessorPlatform.Mobile

                    val defaultSyncUserAgent = obj.optString("default_sync_user_agent")
                    val syncUserAgent = if (defaultSyncUserAgent == "desktop") ProcessorPlatform.Desktop else ProcessorPlatform.Mobile

                    AMLog.logV("ServiceProcessorManifest got manifest item for $serviceId, version:" + version)

                    // Asset URLs are kept whole as the script path; other entries point at the
                    // downloaded "<id>.js".
                    val javaScriptFile = if (url.startsWith("assets://")) url else "$serviceId.js"
                    val iconFile = "$serviceId.png"
                    val item = ServiceProcessorInfo(name, baseSortOrder, javaScriptFile, iconFile, syncIntervalMins, logIntervalMins, color, version, requiredSdkVersion, loginUserAgent, syncUserAgent)
                    items[serviceId] = item
                }
            }
        }

        // Bring the service records in the database in line with the loaded items in the background
        AccountMeterState.scope.launch(block = IoBlockLambda().run)
    }

    /**
     * Returns an empty string when the id is unknown, when the stored name would escape the
     * processor directory, or when the file cannot be read. Errors opening an asset propagate.
     */
    @Synchronized
    fun getProcessorScript(serviceId: String): String {
        val item = items[serviceId]
        if (item?.javaScriptFile == null) {
            return ""
        }

        val file = item.javaScriptFile

        if (file!!.startsWith("assets://")) {
            var filename = file.substring(9)
            return com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext.assets.open(filename).bufferedReader().use { it.readText() }
        }

        if (!isInProcessorDir(file)) {
            return ""
        }

        val contents = InternalFileStore.readFileText("rushsdk_serviceProcessors", file)
        if (contents != null) {
            return contents
        }

        return ""
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. The root plus a
     * separator is required as the prefix, so "bank.js" passes but "../x" or a name that resolves
     * to the root itself fails. A sibling directory whose name only starts with the root's name
     * also fails.
     */
    private fun isInProcessorDir(filename: String): Boolean {
        val root = com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext.getDir("rushsdk_serviceProcessors", Context.MODE_PRIVATE).canonicalFile
        val target = File(root, filename).canonicalFile
        return target.path.startsWith(root.path + File.separator)
    }

    /**
     * Returns null when no entry is loaded for serviceId.
     */
    @Synchronized
    fun getVersion(serviceId: String): String? {
        return items[serviceId]?.serviceProcessorVersion
    }
}
