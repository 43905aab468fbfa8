/*
 * Renders one grid cell by index. It hands items[index] and the composer to
 * fragment.showProcessedItem, unless the change-flag test below lets that call be skipped, in
 * which case only composer.I() runs.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

private class FilesScreenItemContent(
    private val items: List<UploadItem>,
    private val fragment: UploadFragment
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        var localChanged = changed
        // The scope bits (0xe) get 0x4 or 0x2 from composer.Q(scope) only when the caller left
        // them empty. The index bits (0x70) are filled the same way, with 0x20 or 0x10 from
        // composer.d(index).
        if ((changed and 0xe) == 0) {
            localChanged = localChanged or if (composer.Q(scope)) 0x4 else 0x2
        }
        if ((changed and 0x70) == 0) {
            localChanged = localChanged or if (composer.d(index)) 0x20 else 0x10
        }
        // Recompose unless neither the scope nor the index changed and the composer may skip
        if ((localChanged and 0x2db).xor(0x92) != 0 || !composer.i()) {
            if (ComposerKt.O()) {
                ComposerKt.Z(699646206, localChanged, -1, "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:390)")
            }
            // An index outside items throws here before showProcessedItem is reached.
            fragment.showProcessedItem(items[index], composer, 0x48)
            if (ComposerKt.O()) {
                ComposerKt.Y()
            }
        } else {
            composer.I()
        }
    }
}
