/*
 * Renders a context menu body by casting items to MenuItem and emitting one ActionBlock per item.
 * Each click handler is a MenuAction bound to fragment, and a handler already held by the composer
 * is reused.
 */
package dialogs2

import menu.MenuItem
import menuactions.MenuAction
import app.ui6.ActionBlock

class ContextMenuContent(@JvmField val items: List<*>, @JvmField val fragment: DialogsFragment) : (Any?, Any?, Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
    val `$this$ContextMenu` = scopeArg as i0.f0_2
    val composer = composerArg as p1.o_2
    val `$changed` = changedArg as Int
    // The items are skipped when `$changed` is 16, because 16 and 0x11 gives 16; composer.P() runs
    // instead.
    if (composer.w(`$changed` and 1, (`$changed` and 0x11) != 16)) {
      (this.items as List<MenuItem>).forEach { item ->
        val fragment = this.fragment
        val fragmentChanged = composer.I(fragment)
        var onClick = composer.G()
        if (fragmentChanged || onClick === p1.o_2.a_2.a) {
          onClick = MenuAction(1, fragment)
          composer.x(onClick)
        }
        ActionBlock(item, onClick as () -> Unit, composer, 8, 0)
      }
    } else {
      composer.P()
    }
    return Unit
  }
}
