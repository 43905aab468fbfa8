/*
 * Returns INVALID when PhoneFormatter cannot format the input's value and returns null otherwise.
 * The input is cast to AllowedLengthEvent, so an input of any other type throws.
 */
package checkout

import formatting.PhoneFormatter
import input.AppFlavor

class ValueFormatRule : InputValidator<AppFlavor>() {

    override fun validate(input: AppFlavor): PhotoListItems? {
        val value = (input as AllowedLengthEvent).value
        if (PhoneFormatter.format(value) == null) {
            return PhotoListItems.INVALID
        }
        return null
    }

}
