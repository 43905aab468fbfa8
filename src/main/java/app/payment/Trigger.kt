/*
 * Names the source recorded in PaymentError.trigger, which is one of three values.
 */
package app.payment

internal enum class Trigger {
    internal_sdk,
    mobile_backend,
    diehard
}
