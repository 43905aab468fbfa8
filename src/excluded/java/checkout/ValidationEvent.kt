/*
 * Event carrying an input text together with its label.
 */
package checkout

import flavor.AppFlavor

class ValidationEvent(val text: String, val label: String) : AppFlavor(false)
