/*
 * The kinds of failure a request can end in before a server answer is read, with their codes and
 * texts. The texts and constants are (re)built from resources by
 * com.google.mlkit.vision.common.internal.b_2.m, which the Application runs at start and
 * AppLocaleHelper after a locale change.
 */
package app.net.core

class NetErrorType(@JvmField val code: Int, @JvmField val name: String, @JvmField val message: String) {
    companion object {
        @JvmField var ERR_MSG_UNKNOWN = ""
        @JvmField var ERR_MSG_NEED_INIT = ""
        @JvmField var ERR_MSG_NETWORK = ""
        @JvmField var ERR_MSG_EXECUTION = ""
        @JvmField var ERR_MSG_REQUEST_HTTP = ""
        @JvmField var ERR_MSG_REQUEST_BODY_ENCODE = ""
        @JvmField var ERR_MSG_REQUEST_URL_ENCODE = ""
        @JvmField var ERR_MSG_REQUEST_TIMEOUT = ""
        @JvmField var ERR_MSG_RESULT_HTTP = ""
        @JvmField var ERR_MSG_RESULT_NOT_JSON = ""
        @JvmField var ERR_MSG_RESULT_FORMAT = ""
        @JvmField var ERR_MSG_RESULT_NO_CODE = ""
        @JvmField var ERR_MSG_RESULT_STATUS = ""

        @JvmField var UNKNOWN = NetErrorType(-1, "UNKNOWN", "")
        @JvmField var INITIALIZATION = NetErrorType(-2, "NEED_INIT", "")
        @JvmField var NETWORK_UNREACHABLE = NetErrorType(-3, "NETWORK", "")
        @JvmField var EXECUTION = NetErrorType(-4, "EXECUTION", "")
        @JvmField var REQ_HTTP = NetErrorType(-100, "REQUEST_HTTP", "")
        @JvmField var REQ_BODY_ENCODE = NetErrorType(-101, "REQUEST_BODY_ENCODE", "")
        @JvmField var REQ_URL_ENCODE = NetErrorType(-102, "REQUEST_URL_ENCODE", "")
        @JvmField var REQ_TIMEOUT = NetErrorType(-103, "REQUEST_TIMEOUT", "")
        @JvmField var RES_HTTP = NetErrorType(-200, "RESULT_HTTP", "")
        @JvmField var RES_BODY_DECODE = NetErrorType(-201, "RESULT_NOT_JSON", "")
        @JvmField var RES_BODY_FORMAT = NetErrorType(-202, "RESULT_FORMAT", "")
        @JvmField var RES_BODY_NO_CODE = NetErrorType(-203, "RESULT_NO_CODE", "")
        @JvmField var RES_BODY_STATUS = NetErrorType(-204, "RESULT_STATUS", "")

    }
}
