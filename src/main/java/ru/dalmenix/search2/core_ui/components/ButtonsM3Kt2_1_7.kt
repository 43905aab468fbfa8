/*
 * Stateless Function0 object; every invoke call returns Unit without side effects.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_7 : Function0<Unit> {
  override fun invoke() {
  }
}
