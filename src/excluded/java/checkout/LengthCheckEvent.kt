package checkout

import app.flavor.AppFlavor

/**
 * Input checked by ExactLengthValidator against one fixed length.
 */
class LengthCheckEvent(val value: String) : AppFlavor(false)
