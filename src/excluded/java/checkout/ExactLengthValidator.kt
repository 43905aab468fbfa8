/*
 * Rejects an event as INVALID unless its string has exactly the configured length; e.g. length 3
 * rejects "12".
 */
package checkout

class ExactLengthValidator(private val length: Int) : InputValidator<LengthCheckEvent>() {
  public override fun validate(event: LengthCheckEvent): PhotoListItems? {
    if (event.value.length != length) {
      return PhotoListItems.INVALID
    }
    return null
  }
}
