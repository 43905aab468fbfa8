/*
 * A singleton no-argument function object whose invoke does nothing, usable where () -> Unit is
 * expected.
 */
package ru.dalmenix.search2.core_ui.components

internal object ComposableSingletonsMenu1_1_3 : Function0<Unit> {
  override fun invoke() {
    // Intentionally does nothing.
  }
}
