/*
 * Rejects a two-digit expiry year and month that are out of range or already past compared with
 * today.
 */
package app.payment

import app.promise.Checks
import app.promise.Timestamp

open class ExpiryDateValidator(
    private val today: Timestamp = Timestamp()
) : FieldBinding<ActionButtons>() {

    override fun buildFor(field: ActionButtons): CustomErrorMessage? {
        // If today.year % 100 is 24 and today.month is 5, the year must be 24 to 74, and for year
        // 24 the month must be at least 6; fields that do not parse become 0 and fail.
        val validationThisCentury = today.year % 100
        val validationMonth = today.month + 1
        val year = Checks.parseIntOrNull(field.year) ?: 0
        if (year !in validationThisCentury..validationThisCentury + 50) {
            return CustomErrorMessage.default()
        }
        val month = Checks.parseIntOrNull(field.month) ?: 0
        if (month > 12 || month < 1) {
            return CustomErrorMessage.default()
        }
        if (year == validationThisCentury && month < validationMonth) {
            return CustomErrorMessage.default()
        }
        return null
    }

}
