package checkout

import input.AppFlavor

class ValidatorChain<T : AppFlavor> : InputValidator<T>() {
    val validators = ArrayList<InputValidator<in T>>()

    /**
     * @return the problem reported by the first validator that fails, or null if all pass
     */
    override fun validate(input: T): PhotoListItems? {
        // Validators run in insertion order and stop at the first failure; an empty list always
        // passes.
        for (validator in validators) {
            val result = validator.validate(input)
            if (result != null) {
                return result
            }
        }
        return null
    }
}
