/*
 * Pair of string bounds in which the end bound may be absent.
 */
package app.payment

internal class AmountRange(
    internal val start: String,
    internal val end: String?
)
