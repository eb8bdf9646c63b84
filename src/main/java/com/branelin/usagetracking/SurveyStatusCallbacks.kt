/*
 * Status callbacks of the survey web clients in app/parser: each receives the status string the
 * client read from the survey's completion URL.
 */
package com.branelin.usagetracking

typealias CallbackSubmitListener = (String) -> Unit

typealias ActivityResultHandler = (String) -> Unit

typealias TolunaResultCallback = (String) -> Unit
