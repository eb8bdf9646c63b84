/*
 * The kinds of failure a request can end in before a server answer is read, with their codes and
 * texts. The texts and constants are (re)built from resources by loadMessages, which the
 * Application runs at start and AppLocaleHelper after a locale change.
 */
package app.net.core

import android.content.ContextWrapper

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

        /**
         * Loads the network error messages from resources and builds the error types from them
         * (the body of the R8-merged com.google.mlkit.vision.common.internal.b_2.m).
         */
        @JvmStatic
        fun loadMessages(context: ContextWrapper) {
            ERR_MSG_UNKNOWN = context.getString(2131821217)
            ERR_MSG_NEED_INIT = context.getString(2131821218)
            ERR_MSG_NETWORK = context.getString(2131821219)
            ERR_MSG_EXECUTION = context.getString(2131821220)
            ERR_MSG_REQUEST_HTTP = context.getString(2131821221)
            ERR_MSG_REQUEST_BODY_ENCODE = context.getString(2131821222)
            ERR_MSG_REQUEST_URL_ENCODE = context.getString(2131821223)
            ERR_MSG_REQUEST_TIMEOUT = context.getString(2131821224)
            ERR_MSG_RESULT_HTTP = context.getString(2131821225)
            ERR_MSG_RESULT_NOT_JSON = context.getString(2131821226)
            ERR_MSG_RESULT_FORMAT = context.getString(2131821227)
            ERR_MSG_RESULT_NO_CODE = context.getString(2131821228)
            ERR_MSG_RESULT_STATUS = context.getString(2131821229)
            UNKNOWN = NetErrorType(-1, "UNKNOWN", ERR_MSG_UNKNOWN)
            INITIALIZATION = NetErrorType(-2, "NEED_INIT", ERR_MSG_NEED_INIT)
            NETWORK_UNREACHABLE = NetErrorType(-3, "NETWORK", ERR_MSG_NETWORK)
            EXECUTION = NetErrorType(-4, "EXECUTION", ERR_MSG_EXECUTION)
            REQ_HTTP = NetErrorType(-100, "REQUEST_HTTP", ERR_MSG_REQUEST_HTTP)
            REQ_BODY_ENCODE = NetErrorType(-101, "REQUEST_BODY_ENCODE", ERR_MSG_REQUEST_BODY_ENCODE)
            REQ_URL_ENCODE = NetErrorType(-102, "REQUEST_URL_ENCODE", ERR_MSG_REQUEST_URL_ENCODE)
            REQ_TIMEOUT = NetErrorType(-103, "REQUEST_TIMEOUT", ERR_MSG_REQUEST_TIMEOUT)
            RES_HTTP = NetErrorType(-200, "RESULT_HTTP", ERR_MSG_RESULT_HTTP)
            RES_BODY_DECODE = NetErrorType(-201, "RESULT_NOT_JSON", ERR_MSG_RESULT_NOT_JSON)
            RES_BODY_FORMAT = NetErrorType(-202, "RESULT_FORMAT", ERR_MSG_RESULT_FORMAT)
            RES_BODY_NO_CODE = NetErrorType(-203, "RESULT_NO_CODE", ERR_MSG_RESULT_NO_CODE)
            RES_BODY_STATUS = NetErrorType(-204, "RESULT_STATUS", ERR_MSG_RESULT_STATUS)
        }
    }
}
