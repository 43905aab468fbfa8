/*
 * Single shared Function0 instance; invoke runs no statements and returns Unit.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_5 : Function0<Unit> {
  override fun invoke() {
  }
}
