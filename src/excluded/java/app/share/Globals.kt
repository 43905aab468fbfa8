/*
 * Holds shared singletons: a ProcessTextResolver instance and a default ButtonConfig.
 */
package app.share

import app.callbacks3.ProcessTextResolver

object Globals {
    val activityQuery: ProcessTextResolver = ProcessTextResolver(1)
    val fallback: ButtonConfig = ButtonConfig()
}
