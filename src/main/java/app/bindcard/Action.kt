/*
 * Single-method fun interface, so a lambda can serve as an Action.
 */
package app.bindcard

fun interface Action {
    fun perform()
}
