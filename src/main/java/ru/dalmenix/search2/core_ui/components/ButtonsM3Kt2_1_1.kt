/*
 * Stateless singleton Function0 whose invoke returns Unit and does nothing else.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_1 : Function0<Unit> {
  override fun invoke() {
  }
}
