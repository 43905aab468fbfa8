/*
 * No-op singleton implementing Function0; invoke runs nothing and returns Unit.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_9_2 : Function0<Unit> {
  override fun invoke() {
  }
}
