/*
 * Singleton no-argument callback whose invoke does nothing and returns Unit.
 */
package ru.dalmenix.search2.core_ui.screens

internal object ButtonsScreenAction30 : () -> Unit {
    override fun invoke() {
    }
}
