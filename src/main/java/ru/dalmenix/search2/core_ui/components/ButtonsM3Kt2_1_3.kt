/*
 * Singleton no-op Function0: calling invoke performs no work and returns Unit.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_3 : Function0<Unit> {
  override fun invoke() {
  }
}
