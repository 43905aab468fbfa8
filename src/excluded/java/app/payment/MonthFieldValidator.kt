/*
 * Accepts the field only when Checks.parseIntOrNull parses it; there is no 1 to 12 range check
 * here.
 */
package app.payment

import app.promise.Checks

open class MonthFieldValidator : FieldBinding<TextValue>() {

    override fun buildFor(field: TextValue): CustomErrorMessage? {
        val isValid = Checks.parseIntOrNull(field.value) != null

        return if (isValid) null else CustomErrorMessage.default()
    }

}
