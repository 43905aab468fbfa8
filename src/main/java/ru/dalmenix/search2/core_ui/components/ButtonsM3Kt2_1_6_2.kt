/*
 * Object implementing Function0 with an empty invoke, shared as one instance.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_6_2 : Function0<Unit> {
  override fun invoke() {
  }
}
