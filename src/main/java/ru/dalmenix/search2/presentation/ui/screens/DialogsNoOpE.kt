/*
 * Singleton zero-argument callback whose invocation does nothing and returns Unit.
 */
package ru.dalmenix.search2.presentation.ui.screens

internal object DialogsNoOpE : () -> Unit {
    override fun invoke() = Unit
}
