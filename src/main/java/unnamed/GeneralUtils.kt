/*
 * Arithmetic, hash-combining and concatenation helpers, plus one that restores a Canvas to a saved
 * level.
 */
package unnamed

import android.graphics.Canvas

fun divideMultiplyAdd(value: Int, divisor: Int, factor: Int, addend: Int): Int {
    // Division truncates before the multiply, so (7, 2, 3, 1) gives 3 * 3 + 1 = 10. A zero divisor
    // throws ArithmeticException.
    return value / divisor * factor + addend
}

// One step of a hash combination: adds the string's hash and multiplies.
fun accumulateStringHash(hash: Int, multiplier: Int, value: String): Int {
    // For example, hash 1, multiplier 31 and "a" (hash 97) give (97 + 1) * 31 = 3038; overflow
    // wraps around.
    return (value.hashCode() + hash) * multiplier
}

// One step of a hash combination: adds the list's hash and multiplies.
fun accumulateListHash(list: List<*>, hash: Int, multiplier: Int): Int {
    return (list.hashCode() + hash) * multiplier
}

fun concatWithNumbers(prefix: String, first: Int, middle: String, second: Int, suffix: String): String {
    return prefix + first + middle + second + suffix
}

fun concat(first: String, second: String, third: String): String {
    return first + second + third
}

fun appendAndBuild(builder: StringBuilder, number: Int, first: String, second: String, third: String): String {
    builder.append(number)
    builder.append(first)
    builder.append(second)
    builder.append(third)
    return builder.toString()
}

fun restoreCanvas(startMarker: Int, saveCount: Int, endMarker: Int, canvas: Canvas) {
    // Pops every save above saveCount, so the canvas returns to the matrix and clip it had at that
    // save.
    canvas.restoreToCount(saveCount)
}
