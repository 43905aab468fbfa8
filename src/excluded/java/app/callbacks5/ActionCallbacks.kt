/*
 * Holds five optional no-argument callbacks as read-only properties, each initialised to null.
 */
package app.callbacks5

import ui.runtime.helpers.RuntimeHelper

class ActionCallbacks(layout: RuntimeHelper) {

    val onPrimary: (() -> Unit)? = null

    val onSecondary: (() -> Unit)? = null
    val onTertiary: (() -> Unit)? = null
    val onQuaternary: (() -> Unit)? = null
    val onQuinary: (() -> Unit)? = null

}
