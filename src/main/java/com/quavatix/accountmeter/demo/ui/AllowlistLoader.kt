/*
 * Handles an API response by reading the "connect_allowlist" JSON array of strings from its
 * bundle. The list, together with the value 1, goes to an AllowlistUpdater that observes the view
 * model's services while the activity is alive.
 */
package com.quavatix.accountmeter.demo.ui

import android.os.Bundle
import com.branelin.usagetracking.AllowlistUpdater
import com.branelin.usagetracking.app.net.ApiResponse
import org.json.JSONArray

internal class AllowlistLoader(

    private val activity: MainActivity,

    ) : (ApiResponse, Bundle?) -> Unit {



    /**

     * Reads the connect allowlist from the response bundle and applies it to the view model's services

     */

    override fun invoke(response: ApiResponse, data: Bundle?) {

        // A failed response, a null bundle or a missing key leaves everything unchanged.
        if (response.isSuccessful() && data != null) {

            val raw = data.getString("connect_allowlist")

            raw?.let {

                val entries = JSONArray(it)

                val array: MutableList<String> = mutableListOf()

                repeat(entries.length()) { i ->

                    val entry = entries.getString(i)

                    array.add(entry)

                }

                (activity.viewModel.value as ServiceViewModel).services.observe(activity, FunctionObserver(AllowlistUpdater(activity, array, 1)))

            }

        }

    }



}
