/*
 * Stateless object; calling its invoke does nothing and returns Unit.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_8_4 : Function0<Unit> {
  override fun invoke() {
  }
}
