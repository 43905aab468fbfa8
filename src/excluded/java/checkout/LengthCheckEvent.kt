/*
 * Event carrying a single string value checked by ExactLengthValidator.
 */
package checkout

import flavor.AppFlavor

class LengthCheckEvent(val value: String) : AppFlavor(false)
