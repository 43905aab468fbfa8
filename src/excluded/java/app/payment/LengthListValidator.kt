/*
 * Accepts a field whose text length is one of the lengths that the card network's
 * ValidationFactory allows; any other length gives the default CustomErrorMessage. For example,
 * with lengths [16, 19] a 4-character value fails.
 */
package app.payment

import kotlin.jvm.JvmStatic

internal class LengthListValidator(private val lengths: List<Int>) : FieldBinding<ValueHolder>() {
    override fun validate(field: ValueHolder): CustomErrorMessage? {
        return if (lengths.contains(field.value.length))
            null
        else
            CustomErrorMessage.default()
    }

    companion object {
        @JvmStatic
        fun create(cardNetwork: CardNetwork?): LengthListValidator {
            val validationFactory = ValidationFactory.forNetwork(cardNetwork)
            return LengthListValidator(validationFactory.cardLengths())
        }
    }
}
