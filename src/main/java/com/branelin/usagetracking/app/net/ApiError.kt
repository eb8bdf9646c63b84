/*
 * Results the app builds itself rather than receives (OK, logged out, no account, app terminated,
 * no device id), and the code → text tables AppLocaleHelper fills for the current locale. Each
 * state is one field that callers reach under two names (e.g. OK and okResult).
 */
package com.branelin.usagetracking.app.net

class ApiError(code: Int, message: String, isSuccess: Boolean) : ApiResponse(code, message, isSuccess) {
    companion object {
        const val TAG = "ApiError"
        @JvmField var description = "ApiError"

        @JvmField var msgResponseError = ""
        @JvmField var msgOk = ""
        @JvmField var msgFail = ""
        @JvmField var msgLoginFailedUserLogout = ""
        @JvmField var msgLoginFailedEmptyData = ""
        @JvmField var msgAppTerminated = ""
        @JvmField var msgNoDeviceId = ""

        @JvmField var responseError = ApiError(-3, "", false)
        @JvmField var okResult = ApiError(0, "", true)
        @JvmField var loginFailedUserLogoutError = ApiError(-5, "", false)
        @JvmField var loginFailedEmptyDataError = ApiError(-5, "", false)
        @JvmField var appTerminatedError = ApiError(-4, "", false)
        @JvmField var noDeviceIdError = ApiError(-4, "", false)

        val OK get() = okResult
        val LOGOUT get() = loginFailedUserLogoutError
        val NO_ACCOUNT get() = loginFailedEmptyDataError
        val APP_TERMINATED get() = appTerminatedError
        val NO_DEV_ID get() = noDeviceIdError

        /** HTTP and request codes → text. */
        @JvmField val codeMap = HashMap<Int, String>()
        /** Server answer codes → text. */
        @JvmField val messageMap = HashMap<Int, String>()
    }
}
