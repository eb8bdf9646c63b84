/*
 * The follow-ups AccountResponseHandler hands on with navigate for a blocked or closed account (B, X) and for a
 * suspended one (U). Like FunctionCallback beside them, each hands an outcome to the load's follow-up.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiCallback2

typealias FailCallback = ApiCallback2
typealias CouponFailCallback = ApiCallback2
