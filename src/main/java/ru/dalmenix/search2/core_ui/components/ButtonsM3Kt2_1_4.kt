/*
 * Stateless object whose invoke is empty, usable wherever a Function0 fits.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_4 : Function0<Unit> {
  override fun invoke() {
  }
}
