/*
 * The outcome of one legacy API call (NetRequest): the server's code and message, code 0 being
 * success. Callers read it in several forms (isSuccess/isSuccessful, code/code()/errorCode(),
 * message/message(), errorMessage()); each form reads the same three values. Subclasses carry the
 * answer's data: JsonApiResponse an object, BundleNetResponse an array.
 */
package com.branelin.usagetracking.app.net;

public class ApiResponse {
    public final int code;
    public final String message;
    private final boolean success;

    public ApiResponse(int code, String message, boolean success) {
        this.code = code;
        this.message = message;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isSuccessful() {
        return success;
    }

    public int code() {
        return code;
    }

    public int errorCode() {
        return code;
    }

    public String message() {
        return message;
    }

    /**
     * The localized text for the code (server codes first, then HTTP and request codes), else
     * the message the answer carried.
     */
    public String errorMessage() {
        String text = ApiError.messageMap.get(code);
        if (text == null) text = ApiError.codeMap.get(code);
        return text != null ? text : message;
    }

    /** The answer's data; null when it carried none. */
    public Object data() {
        return null;
    }
}
