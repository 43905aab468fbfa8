/*
 * Function0 singleton with an empty invoke, keeping no state between calls.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_8_3 : Function0<Unit> {
  override fun invoke() {
  }
}
