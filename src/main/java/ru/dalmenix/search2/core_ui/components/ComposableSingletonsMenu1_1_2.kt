/*
 * A singleton () -> Unit whose invoke returns at once, fit for a no-op callback.
 */
package ru.dalmenix.search2.core_ui.components

internal object ComposableSingletonsMenu1_1_2 : Function0<Unit> {
  override fun invoke() {
    // Intentionally does nothing.
  }
}
