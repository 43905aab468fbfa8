/*
 * Stores each new value in textState, uppercasing its first character only when the stored text
 * was empty: "" then "hello" gives "Hello", but later edits pass through unchanged.
 */
package app.compose.widgets

import androidx.compose.runtime.MutableState

class CapitalizedInputHandler(val textState: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(newValue: String) {
        val currentValue = textState.value
        val updatedValue = if (currentValue.length == 0 && newValue.length > 0) {
            val firstChar = newValue[0].toString().uppercase()
            firstChar + newValue.substring(1)
        } else {
            newValue
        }
        textState.value = updatedValue
    }
}
