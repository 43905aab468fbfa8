package app.cityinput

/** Forwards the input to [onValueChange] only when it is at most [maxLength] characters long. */
internal class LengthLimitedLambda(
    private val maxLength: Int,
    private val onValueChange: (String) -> Unit,
) : (Any?) -> Unit {

    /**
     * A length of exactly maxLength passes; with 150, a 151-character value is ignored. Non-String
     * input throws.
     */
    override fun invoke(input: Any?) {
        val value = input as String
        if (value.length <= maxLength) {
            onValueChange(value)
        }
    }

}
