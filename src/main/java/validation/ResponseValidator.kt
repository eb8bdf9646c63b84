/*
 * The check a response handler runs first: true when a response came and succeeded. The names
 * of the checked arguments are those of the caller's parameters (Kotlin's parameter checks).
 */
package validation

import com.branelin.usagetracking.app.net.ApiResponse

object ResponseValidator {
    @JvmStatic
    fun validateResponse(response: ApiResponse?, responseName: String, failCb: Any?, failCbName: String): Boolean {
        requireNotNull(failCb) { "$failCbName must not be null" }
        return requireNotNull(response) { "$responseName must not be null" }.isSuccess
    }
}
