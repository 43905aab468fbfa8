/*
 * Shared object implementing Function0; its invoke has an empty body.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_2 : Function0<Unit> {
  override fun invoke() {
  }
}
