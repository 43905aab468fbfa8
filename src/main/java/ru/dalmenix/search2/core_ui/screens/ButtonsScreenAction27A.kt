/*
 * Singleton no-argument callback whose invoke does nothing and returns Unit.
 */
package ru.dalmenix.search2.core_ui.screens

internal object ButtonsScreenAction27A : () -> Unit {
    override fun invoke() {
    }
}
