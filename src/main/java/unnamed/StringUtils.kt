/*
 * Small string-building helpers, plus one that checks a command's argument list before indexing
 * it. Several of them write into a StringBuilder supplied by the caller, so its earlier contents
 * remain in the output.
 */
package unnamed

import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import kotlin.jvm.internal.Intrinsics

// Validates the argument count for the command, then returns the argument at the given index.
fun <T> checkArgsAndGet(command: zzbl, count: Int, args: List<T>, index: Int): T {
    zzh.zzh(command.name, count, args)
    // The index is not compared with count here, so an index outside the bounds of args throws
    // IndexOutOfBoundsException.
    return args[index]
}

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
