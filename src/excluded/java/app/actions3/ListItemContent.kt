/*
 * Composable body for one lazy-list row. It reads the (id, text) pair at the given index, shows
 * the text through InputRow, and marks the row selected when the id equals selectedId. The click
 * handler, a ListItemClick, is stored in the composer's remembered slot and rebuilt only when the
 * list, index, selected id, screen model or controller changes.
 */
package app.actions3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.components.InputRow
import app.editor.ScreenModel
import kotlin.Unit

internal class ListItemContent(
    private val items: State<List<Pair<Int, String>>>,
    private val selectedId: MutableIntState,
    private val screenModel: ScreenModel,
    private val controller: l2.r_2,
    private val selectionState: MutableState<Int?>,
) : (LazyItemScope, Int, Composer, Int) -> Any? {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        flags: Int
    ): Any? {
        var changed: Int = flags
        // Bits 0x30 carry the index's change state; 0 means unknown, so the composer is asked and
        // the result is recorded as 0x20 (changed) or 0x10 (unchanged).
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        // The body runs unless the flags show nothing changed and skipping is allowed; otherwise
        // the group is skipped.
        if (composer.shouldExecute(changed and 0b10010001 != 0b10010000, changed and 0b1)) {
            // Throws if the list has become shorter than index.
            val item = items.value[index]
            val strRes = item.component2()
            val itemId = item.component1()
            val isSel = itemId == selectedId.intValue
            // (changed and 0x70) == 0x20 means the index is known to have changed, which forces a
            // new handler.
            val c = composer.changed(items) or (changed and 0b1110000 == 0b100000) or composer.changed(selectedId) or composer.changedInstance(screenModel) or composer.changedInstance(controller)
            var obj = composer.rememberedValue()
            if (c || obj === Composer.Empty) {
                val routed = ListItemClick(index, controller, items, selectedId, screenModel, selectionState)
                composer.updateRememberedValue(routed)
                obj = routed
            }
            InputRow(
                label = strRes,
                isSelected = isSel,
                onClick = obj as () -> Unit
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
