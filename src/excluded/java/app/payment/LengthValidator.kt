/*
 * Single-length counterpart of LengthListValidator: the field passes, returning null, only when
 * its text length equals the network's cardLength; otherwise the default CustomErrorMessage is
 * returned.
 */
package app.payment

import kotlin.jvm.JvmStatic

internal class LengthValidator(private val length: Int) : FieldBinding<TextValue>() {
    override fun validate(field: TextValue): CustomErrorMessage? {
        return if (field.value.length == length) null else CustomErrorMessage.default()
    }

    companion object {
        @JvmStatic
        fun create(cardNetwork: CardNetwork?): LengthValidator {
            val validationFactory = ValidationFactory.forNetwork(cardNetwork)
            return LengthValidator(validationFactory.cardLength())
        }
    }
}
