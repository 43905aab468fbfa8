/*
 * Checks an event's string length against a list of allowed lengths, returning null when it
 * matches and INVALID otherwise; e.g. lengths [16, 19] reject a 15-character value.
 */
package checkout

import java.util.ArrayList

class AllowedLengthValidator(private val allowedLengths: ArrayList<Int>) : InputValidator<AllowedLengthEvent>() {
  public override fun validate(event: AllowedLengthEvent): PhotoListItems? {
    val length = event.value.length
    if (allowedLengths.contains(length)) {
      return null
    }
    return PhotoListItems.INVALID
  }
}
