/*
 * Sealed family of form field values; companion factories wrap text, expiry month and year, and
 * token strings.
 */
package app.payment

sealed class FieldValue {

    companion object {
        fun textValue(value: String) = TextValue(value)

        fun expiryValue(month: String, year: String) = ActionButtons(month, year)

        fun tokenValue(value: String) = ValueHolder(value)
    }
}
