/*
 * Makes three TextKt.c calls through composer for a PhotoData. The first gets the uploaded_to
 * string resource, and the second gets either the album title or the target string resource,
 * colored with the blue link color resource. When the change-flag test lets the block skip, only
 * composer.I() is called.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

import g0.i_2

import ru.dalmenix.search.R
import ru.dalmenix.search2.data.PhotoData

private class ProcessedItemLegacyUploadedContent(
    private val photoData: PhotoData
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // This is the same test as the error content uses. Changed 0x2 defers to composer.i(), and
        // any other value in the 0xB bits renders.
        if ((changed and 0xB).xor(0x2) != 0 || !composer.i()) {
            if (ComposerKt.O()) {
                ComposerKt.Z(-1335041420, changed, -1, "ru.dalmenix.search2.activities.uplaod_photos.UploadFragment.ProcessedItemLegacy.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (UploadFragment.kt:599)")
            }
            TextKt.c(
                text = i_2.b(R.string.edit_uploaded_file_defs_adapter_uploaded_to, composer, 0),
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
            // composer.y with a fixed key and composer.P below bracket the branch that calls i_2.b
            // only when the photo is not in an album.
            composer.y(1078514817)
            // When isInAlbum() is true, the title is read through photoAlbumData.photoAlbumInfo;
            // otherwise the fallback is the target string resource.
            val text = if (photoData.isInAlbum()) {
                photoData.photoAlbumData.photoAlbumInfo.title
            } else {
                i_2.b(R.string.edit_uploaded_file_defs_adapter_target, composer, 0)
            }
            composer.P()
            // It uses mask 0x1FFFA, like the other calls given a color, while the first call here
            // with color 0L uses 0x1FFFE.
            TextKt.c(
                text = text,
                modifier = null,
                color = g0.c_2.a(R.color.taborTextBlueLinkColor, composer, 0),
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
            if (ComposerKt.O()) {
                ComposerKt.Y()
            }
        } else {
            composer.I()
        }
    }
}
