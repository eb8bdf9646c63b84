/*
 * The response check under the names this package's callers use (see validation.ResponseValidator).
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse

typealias ResponseValidator = validation.ResponseValidator

object ResponseChecks {
    val ResponseValidator = validation.ResponseValidator

    fun isSuccess(response: ApiResponse?, responseName: String, failCb: Any?, failCbName: String) =
        validation.ResponseValidator.validateResponse(response, responseName, failCb, failCbName)
}
