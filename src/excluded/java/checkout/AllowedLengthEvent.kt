/*
 * Event carrying a single string value checked by AllowedLengthValidator.
 */
package checkout

import flavor.AppFlavor

class AllowedLengthEvent(val value: String) : AppFlavor(false)
