package ru.dalmenix.search2.core_ui.screens

/**
 * Singleton zero-argument action whose invoke returns without doing anything.
 */
object DialogsScreenAction5 : () -> Unit {
    override fun invoke() {
    }

}
