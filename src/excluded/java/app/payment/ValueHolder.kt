/*
 * Wraps one string as a FieldValue and returns it through getValue.
 */
package app.payment

class ValueHolder(
    private val value: String,
) : FieldValue() {
    fun getValue(): String {
        return value
    }
}
