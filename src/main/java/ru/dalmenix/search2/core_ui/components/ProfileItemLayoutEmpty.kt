/*
 * Holds a no-argument lambda that does nothing when invoked.
 */
package ru.dalmenix.search2.core_ui.components

val ProfileItemLayoutEmpty: () -> Unit = {}
