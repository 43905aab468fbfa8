/*
 * Runs its validators in the order they were added and returns the first error, or null when all
 * pass or none exist. addValidator returns this instance, so calls can be chained.
 */
package app.payment

open class CompositeValidator<T : FieldValue> : FieldBinding<T>() {
    private val validators = mutableListOf<FieldBinding<T>>()

    override fun buildFor(field: T): CustomErrorMessage? {
        for (validator in validators) {
            val error = validator.buildFor(field)
            if (error != null) {
                return error
            }
        }
        return null
    }

    open fun addValidator(validator: FieldBinding<T>): CompositeValidator<T> {
        validators.add(validator)
        return this
    }
}
