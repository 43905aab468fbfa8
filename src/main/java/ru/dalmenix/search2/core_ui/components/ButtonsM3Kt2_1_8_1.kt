/*
 * Singleton Function0 whose invoke is empty, giving a do-nothing callback.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_8_1 : Function0<Unit> {
  override fun invoke() {
  }
}
