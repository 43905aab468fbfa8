/*
 * No-op Function0 singleton: invoke holds no state and does nothing.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_6_1 : Function0<Unit> {
  override fun invoke() {
  }
}
