/*
 * Fills a (Boolean) -> Unit slot; calling it has no effect.
 */
package ru.dalmenix.search2.core_ui.components

object SelectsOnChange3 : Function1<Boolean, Unit> {
    override fun invoke(isSelected: Boolean) {

    }
}
