/*
 * Sealed error-message rule for a field; toBuilder starts a CompositeValidator from it.
 */
package app.payment

sealed class FieldBinding<in T : FieldValue> {

    internal abstract fun buildFor(field: T): CustomErrorMessage

    fun toBuilder() = CompositeValidator<T>().addValidator(this)
}
