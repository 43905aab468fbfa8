/*
 * Shared no-op Function0 object; invoke performs no action and returns Unit.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_8_2 : Function0<Unit> {
  override fun invoke() {
  }
}
