/*
 * The response check under the name one caller imports (see validation.ResponseValidator).
 */
object ResponseChecks {
    val ResponseValidator = validation.ResponseValidator
}
