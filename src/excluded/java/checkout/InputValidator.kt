/*
 * Base for validators of one event type, where subclasses return null for acceptable input.
 */
package checkout

import flavor.AppFlavor

abstract class InputValidator<T : AppFlavor?> {
  abstract fun validate(event: T): PhotoListItems?
}
