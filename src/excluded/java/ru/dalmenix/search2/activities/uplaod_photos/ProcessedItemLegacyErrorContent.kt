/*
 * Makes two TextKt.c calls through composer. The first gets the
 * edit_uploaded_file_defs_adapter_error_uploading string resource and the red text color resource,
 * and the second gets item.getName() with color 0L. Both calls run only when the change-flag test
 * allows it; otherwise composer.I() is called instead.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

import g0.i_2

import ru.dalmenix.search.R

private class ProcessedItemLegacyErrorContent(
    private val item: UploadItem
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The test masks changed with 0xB and compares the result to 0x2. Changed 0x2 gives 0 and
        // leaves the choice to composer.i(). Changed 0 or 0x3 gives a nonzero result, so the calls
        // always run.
        if ((changed and 0xB).xor(0x2) != 0 || !composer.i()) {
            // Z here and Y below sit behind the same ComposerKt.O() test, so they are called
            // together.
            if (ComposerKt.O()) {
                ComposerKt.Z(-353346028, changed, -1, "ru.dalmenix.search2.activities.uplaod_photos.UploadFragment.ProcessedItemLegacy.<anonymous>.<anonymous>.<anonymous>.<anonymous> (UploadFragment.kt:584)")
            }
            TextKt.c(
                text = i_2.b(R.string.edit_uploaded_file_defs_adapter_error_uploading, composer, 0),
                modifier = null,
                color = g0.c_2.a(R.color.taborRedTextColor, composer, 0),
                fontSize = 0L,
                fontStyle = null,
                fontWeight = null,
                fontFamily = null,
                letterSpacing = 0L,
                textDecoration = null,
                textAlign = null,
                lineHeight = 0L,
                overflow = 0,
                softWrap = false,
                maxLines = 0,
                minLines = 0,
                onTextLayout = null,
                style = null,
                composer, 0, 0, 0x1FFFA
            )
            // Its last argument, 0x1FFFE, differs from the first call's 0x1FFFA only in bit 0x4,
            // which matches this call passing color 0L.
            TextKt.c(
                text = item.getName(),
                modifier = null,
                color = 0L,
                fontSize = 0L,
                fontStyle = null,
                fontWeight = null,
                fontFamily = null,
                letterSpacing = 0L,
                textDecoration = null,
                textAlign = null,
                lineHeight = 0L,
                overflow = 0,
                softWrap = false,
                maxLines = 0,
                minLines = 0,
                onTextLayout = null,
                style = null,
                composer, 0, 0, 0x1FFFE
            )
            if (ComposerKt.O()) {
                ComposerKt.Y()
            }
        } else {
            composer.I()
        }
    }
}
