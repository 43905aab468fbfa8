/*
 * Passes text of at most maxLength characters to onValueChange after setting autofilled to false;
 * longer text goes only to onLimitReached, and the flag is left as it is.
 */
package app.cityinput

import app.runtime.f2_2

class LengthLimitedValueChange(
        val maxLength: Int,
        val onValueChange: (String) -> Unit,
        val onLimitReached: (String) -> Unit,
        val autofilled: f2_2<Boolean>) : (String) -> Unit {

    override fun invoke(
        value: String
    ) {
        val it: String = value
        if(it.length <= maxLength) {
            autofilled.setValue(false)
            onValueChange(it)
        } else {
            onLimitReached(it)
        }
    }
}
