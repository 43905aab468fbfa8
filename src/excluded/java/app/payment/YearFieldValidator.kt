/*
 * Accepts the field when Checks.parseNumberOrNull yields a value, rather than the month check's
 * parseIntOrNull.
 */
package app.payment

import app.promise.Checks

open class YearFieldValidator : FieldBinding<ValueHolder>() {

    override fun buildFor(field: ValueHolder): CustomErrorMessage? {
        val isValid = Checks.parseNumberOrNull(field.value) != null
        return if (isValid) null else CustomErrorMessage.default()
    }
}
