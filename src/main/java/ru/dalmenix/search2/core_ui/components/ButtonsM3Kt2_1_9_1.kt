/*
 * Single Function0 instance whose invoke body is empty, so calls do nothing.
 */
package ru.dalmenix.search2.core_ui.components

internal object ButtonsM3Kt2_1_9_1 : Function0<Unit> {
  override fun invoke() {
  }
}
