/*
 * Small string-building helpers. Several of them write into a StringBuilder supplied by the
 * caller, so its earlier contents remain in the output.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

fun concat(first: String, second: String, third: String, fourth: String): String {
    return StringBuilder(first).append(second).append(third).append(fourth).toString()
}

fun appendTwoAndBuild(builder: StringBuilder, first: String, second: String): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

// Checks both named parameters for null, then starts a new builder with the given prefix.
fun checkAndStartBuilder(
    receiver: CharSequence?,
    receiverName: String,
    transform: Function2<*, *, *>?,
    transformName: String,
    prefix: CharSequence?
): StringBuilder {
    Intrinsics.checkNotNullParameter(receiver, receiverName)
    Intrinsics.checkNotNullParameter(transform, transformName)
    // A null prefix is appended as the four letters null, because StringBuilder handles a null
    // CharSequence that way.
    return StringBuilder().append(prefix)
}

/**
 * Returns nothing; the caller reads the result from builder afterwards.
 */
fun appendFour(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}
