/*
 * Wraps onValueChange so that any edit longer than maxLength is dropped whole, not truncated.
 */
package app.cityinput

fun MaxLengthFilter(
    maxLength: Int,
    onValueChange: (String) -> Unit
): (String) -> Unit = { newValue ->
    if (newValue.length <= maxLength) {
        onValueChange(newValue)
    }
}
