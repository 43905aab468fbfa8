/*
 * Singleton `() -> Unit` action whose invoke does nothing when called.
 */
package ru.dalmenix.search2.presentation.ui.components

internal object DialogsV2Action2 : () -> Unit {
    override fun invoke() {}
}
