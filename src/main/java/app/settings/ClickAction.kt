/*
 * Declares one no-argument action, run, for implementers to supply.
 */
package app.settings

interface ClickAction {
    fun run()
}
