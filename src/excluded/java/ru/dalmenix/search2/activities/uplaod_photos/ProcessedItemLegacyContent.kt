/*
 * Builds the UI for one processed upload item: a column with the preview image on top and, below
 * it, either a title block for a failed item or, when photoData exists, a title block and a
 * description button. The preview lives in a holder stored through composer.q, which an effect
 * keyed on file receives along with fragment and which the image reads through getPreview.
 * Clicking the button makes fragment.viewModel show an input dialog whose save action passes the
 * typed text and file to updateDescription. On every path each composer.y call is matched by a
 * later composer.P, so added or removed blocks must keep them paired.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.AspectRatioKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.material.t0_2
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.b1_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.l0_2
import androidx.compose.ui.f_2
import androidx.compose.ui.graphics.n2_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt

import g0.i_2

import ru.dalmenix.search.R
import ru.dalmenix.search2.presentation.ui.DialogVO
import ru.dalmenix.search2.presentation.ui.InputDialogVO
import ru.dalmenix.search2.presentation.ui.components.ButtonsKt
import ru.dalmenix.search2.presentation.ui.components.GraphicsKt

/**
 * Used as a two-argument function value that is called with the composer and the changed flags;
 * file and fragment feed the preview effect, both titles and the dialog.
 */
class ProcessedItemLegacyContent(private val file: UploadItem, private val fragment: UploadFragment) :
    Function2<h_2, Int, kotlin.Unit> {
    /**
     * The cast of the remembered value to l0_2<n2_2?> cannot be checked at run time because
     * generic types are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: h_2, changed: Int) {
        // Mask 11 keeps bits 0, 1 and 3 of changed, so the result is 2 only when bit 1 is set and
        // bits 0 and 3 are clear. For example, changed = 2 gives 2 and defers to composer.i(),
        // while changed = 3 gives 3 and goes to the else branch.
        if ((changed and 11) == 2 && composer.i()) {
            composer.I()
        } else {
            // The ComposerKt.Z call here and the ComposerKt.Y call at the end are guarded by the
            // same ComposerKt.O() test.
            if (ComposerKt.O()) {
                ComposerKt.Z(
                    1293887756,
                    changed,
                    -1,
                    "ru.dalmenix.search2.activities.uplaod_photos.UploadFragment.ProcessedItemLegacy.<anonymous> (UploadFragment.kt:556)"
                )
            }
            // This modifier is the base for the image, the button and every nested layout, each
            // adding its own padding or size. The columns take arrangement.h() and alignment.k(),
            // and the box takes alignment.e().
            val modifier = f_2.w1
            val arrangement = Arrangement.a
            val alignment = androidx.compose.ui.b_2.a

            // Outer column holding the preview and the details below it
            composer.y(-483455358)
            val measurePolicy = ColumnKt.a(arrangement.h(), alignment.k(), composer, 0)
            composer.y(-1323940314)
            // The three values read here are written into the node by the matching Updater.c
            // calls, one nodeCompanion member each, and every nested layout below repeats the same
            // sequence.
            val density = composer.m(CompositionLocalsKt.g())
            val layoutDirection = composer.m(CompositionLocalsKt.l())
            val viewConfiguration = composer.m(CompositionLocalsKt.p())
            val nodeCompanion = ComposeUiNode.y1
            val factory = nodeCompanion.a()
            val content = LayoutKt.b(modifier)
            if (composer.j() !is androidx.compose.runtime.e_2<*>) {
                androidx.compose.runtime.f_2.c()
            }
            composer.E()
            // factory is passed only when composer.f() is true; otherwise composer.p() is called
            // without it.
            if (composer.f()) {
                composer.H(factory)
            } else {
                composer.p()
            }
            composer.F()
            val updater = Updater.a(composer)
            Updater.c(updater, measurePolicy, nodeCompanion.d())
            Updater.c(updater, density, nodeCompanion.b())
            Updater.c(updater, layoutDirection, nodeCompanion.c())
            Updater.c(updater, viewConfiguration, nodeCompanion.f())
            composer.c()
            content.invoke(b1_2.a(b1_2.b(composer)), composer, 0)
            composer.y(2058660585)

            // Preview state is recreated whenever the file changes
            composer.y(1157296644)
            // A new holder from k1_2.i is stored with composer.q when composer.Q(file) is true or
            // when composer.z() returned h_2.a.a(). In every other case the value from
            // composer.z() is kept.
            val fileChanged = composer.Q(file)
            var remembered = composer.z()
            if (fileChanged || remembered == h_2.a.a()) {
                remembered = k1_2.i(null, null, 2, null)
                composer.q(remembered)
            }
            composer.P()
            val previewState = remembered as l0_2<n2_2?>
            // previewState is the one object given both to ProcessedItemEffect and to getPreview,
            // so the image shows whatever value that holder carries; setPreview takes the same
            // holder type.
            EffectsKt.d(
                file,
                ProcessedItemEffect(
                    file,
                    fragment,
                    previewState,
                    null,
                ),
                composer,
                72,
            )
            GraphicsKt.BitmapImage(
                getPreview(previewState),
                AspectRatioKt.b(SizeKt.n(modifier, 0.0f, 1, null), 1.3333334f, false, 2, null),
                null,
                composer,
                56,
                4,
            )
            // One of the groups keyed 1998876842 and 1998877581 opens on each pass, and each is
            // closed by its own trailing composer.P().
            if (file.isFailed) {
                composer.y(1998876842)
                // Horizontal padding is 16 with top 12 and bottom 16; the title block in the other
                // branch uses the same values except a bottom of 4.
                val failedModifier = PaddingKt.m(
                    PaddingKt.k(modifier, n0.h_2.h(16f), 0.0f, 2, null),
                    0.0f,
                    n0.h_2.h(12f),
                    0.0f,
                    n0.h_2.h(16f),
                    5,
                    null
                )
                composer.y(-483455358)
                val failedMeasurePolicy = ColumnKt.a(arrangement.h(), alignment.k(), composer, 0)
                composer.y(-1323940314)
                val failedDensity = composer.m(CompositionLocalsKt.g())
                val failedLayoutDirection = composer.m(CompositionLocalsKt.l())
                val failedViewConfiguration = composer.m(CompositionLocalsKt.p())
                val failedFactory = nodeCompanion.a()
                val failedContent = LayoutKt.b(failedModifier)
                if (composer.j() !is androidx.compose.runtime.e_2<*>) {
                    androidx.compose.runtime.f_2.c()
                }
                composer.E()
                if (composer.f()) {
                    composer.H(failedFactory)
                } else {
                    composer.p()
                }
                composer.F()
                val failedUpdater = Updater.a(composer)
                Updater.c(failedUpdater, failedMeasurePolicy, nodeCompanion.d())
                Updater.c(failedUpdater, failedDensity, nodeCompanion.b())
                Updater.c(failedUpdater, failedLayoutDirection, nodeCompanion.c())
                Updater.c(failedUpdater, failedViewConfiguration, nodeCompanion.f())
                composer.c()
                failedContent.invoke(b1_2.a(b1_2.b(composer)), composer, 0)
                composer.y(2058660585)
                // The title content is built from ProcessedItemTitle(file) in the style taken from
                // t0_2, and the four calls after it close this column.
                TextKt.a(
                    t0_2.a.c(composer, t0_2.b).b(),
                    androidx.compose.runtime.internal.b_2.b(composer, -353346028, true, ProcessedItemTitle(file)),
                    composer,
                    48,
                )
                composer.P()
                composer.r()
                composer.P()
                composer.P()
                composer.P()
            } else {
                composer.y(1998877581)
                val data = file.photoData
                // With null photoData nothing is added under the preview, but the 1998877581 group
                // is still opened and closed.
                if (data != null) {
                    val titleModifier = PaddingKt.m(
                        PaddingKt.k(modifier, n0.h_2.h(16f), 0.0f, 2, null),
                        0.0f,
                        n0.h_2.h(12f),
                        0.0f,
                        n0.h_2.h(4f),
                        5,
                        null
                    )
                    composer.y(-483455358)
                    val titleMeasurePolicy = ColumnKt.a(arrangement.h(), alignment.k(), composer, 0)
                    composer.y(-1323940314)
                    val titleDensity = composer.m(CompositionLocalsKt.g())
                    val titleLayoutDirection = composer.m(CompositionLocalsKt.l())
                    val titleViewConfiguration = composer.m(CompositionLocalsKt.p())
                    val titleFactory = nodeCompanion.a()
                    val titleContent = LayoutKt.b(titleModifier)
                    if (composer.j() !is androidx.compose.runtime.e_2<*>) {
                        androidx.compose.runtime.f_2.c()
                    }
                    composer.E()
                    if (composer.f()) {
                        composer.H(titleFactory)
                    } else {
                        composer.p()
                    }
                    composer.F()
                    val titleUpdater = Updater.a(composer)
                    Updater.c(titleUpdater, titleMeasurePolicy, nodeCompanion.d())
                    Updater.c(titleUpdater, titleDensity, nodeCompanion.b())
                    Updater.c(titleUpdater, titleLayoutDirection, nodeCompanion.c())
                    Updater.c(titleUpdater, titleViewConfiguration, nodeCompanion.f())
                    composer.c()
                    titleContent.invoke(b1_2.a(b1_2.b(composer)), composer, 0)
                    composer.y(2058660585)
                    // Unlike the failed branch, this title content comes from
                    // ProcessedItemEmptyTitle(data) rather than from file.
                    TextKt.a(
                        t0_2.a.c(composer, t0_2.b).b(),
                        androidx.compose.runtime.internal.b_2.b(composer, -1335041420, true, ProcessedItemEmptyTitle(data)),
                        composer,
                        48,
                    )
                    composer.P()
                    composer.r()
                    composer.P()
                    composer.P()

                    // The button sits in a box padded by 8 through PaddingKt.i.
                    val boxModifier = PaddingKt.i(SizeKt.n(modifier, 0.0f, 1, null), n0.h_2.h(8f))
                    val boxAlignment = alignment.e()
                    composer.y(733328855)
                    val boxMeasurePolicy = BoxKt.h(boxAlignment, false, composer, 6)
                    composer.y(-1323940314)
                    val boxDensity = composer.m(CompositionLocalsKt.g())
                    val boxLayoutDirection = composer.m(CompositionLocalsKt.l())
                    val boxViewConfiguration = composer.m(CompositionLocalsKt.p())
                    val boxFactory = nodeCompanion.a()
                    val boxContent = LayoutKt.b(boxModifier)
                    if (composer.j() !is androidx.compose.runtime.e_2<*>) {
                        androidx.compose.runtime.f_2.c()
                    }
                    composer.E()
                    if (composer.f()) {
                        composer.H(boxFactory)
                    } else {
                        composer.p()
                    }
                    composer.F()
                    val boxUpdater = Updater.a(composer)
                    Updater.c(boxUpdater, boxMeasurePolicy, nodeCompanion.d())
                    Updater.c(boxUpdater, boxDensity, nodeCompanion.b())
                    Updater.c(boxUpdater, boxLayoutDirection, nodeCompanion.c())
                    Updater.c(boxUpdater, boxViewConfiguration, nodeCompanion.f())
                    composer.c()
                    boxContent.invoke(b1_2.a(b1_2.b(composer)), composer, 0)
                    composer.y(2058660585)
                    // title is read when the layout is built, while the click handler reads
                    // data.photoInfo.title again. description starts as title and is captured by
                    // both dialog lambdas: the input callback overwrites it, and the save action
                    // reads it when it runs. For example, with title "Cat", typing "Dog" leads to
                    // updateDescription("Dog", file), and saving without typing passes "Cat".
                    val title: String = data.photoInfo.title
                    // Text typed into the input dialog, saved when the dialog is confirmed
                    var description: String = title
                    composer.y(729604548)
                    // Any non-empty title, such as "Cat", is the button text; an empty one is
                    // replaced by the edit_uploaded_file_defs_adapter_description string.
                    val buttonText = if (title.isNotEmpty()) {
                        title
                    } else {
                        i_2.b(R.string.edit_uploaded_file_defs_adapter_description, composer, 0)
                    }
                    composer.P()
                    ButtonsKt.TextIconButton(
                        buttonText,
                        SizeKt.n(modifier, 0.0f, 1, null),
                        false,
                        g0.f_2.d(R.drawable.ic_outline_edit_18px, composer, 0),
                        false,
                        false,
                        {
                            // This runs only on click: the strings come from fragment.getString at
                            // that moment, and currentTitle, the first value given to
                            // InputDialogVO, reflects the title at click time.
                            val viewModel = fragment.viewModel
                            val currentTitle = data.photoInfo.title
                            val hint = fragment.getString(R.string.edit_uploaded_file_defs_activity_description_hint)
                            val dialogTitle = fragment.getString(R.string.edit_uploaded_file_defs_activity_description_title)
                            val saveText = fragment.getString(R.string.input_dialog_save)
                            // The save action reads description only when it runs, so it gets the
                            // last text the input callback stored.
                            val dialog = DialogVO(
                                dialogTitle,
                                null,
                                null,
                                null,
                                saveText,
                                { fragment.viewModel.updateDescription(description, file) },
                                null,
                                null,
                                null,
                                null,
                                974,
                                null
                            )
                            // The InputDialogVO bundles currentTitle, the text callback, the save
                            // dialog and the hint into one showDialog call.
                            viewModel.showDialog(
                                InputDialogVO(
                                    currentTitle,
                                    { text: String -> description = text },
                                    dialog,
                                    hint,
                                )
                            )
                        },
                        composer,
                        4144,
                        52,
                    )
                    // These four calls close the box's groups.
                    composer.P()
                    composer.r()
                    composer.P()
                    composer.P()
                }
                // This closes the 1998877581 group whether or not data was null.
                composer.P()
            }
            // These close the outer column in the same P, r, P, P order that each nested layout
            // uses.
            composer.P()
            composer.r()
            composer.P()
            composer.P()
            if (ComposerKt.O()) {
                ComposerKt.Y()
            }
        }
    }

    /**
     * Returns the holder's value as it is, which may be null.
     */
    private fun getPreview(state: l0_2<n2_2?>): n2_2? {
        return state.value
    }

    /**
     * This is the write side of getPreview: it stores a non-null preview in the same holder, so
     * the next getPreview returns it. Being internal, it is callable only from within the module.
     */
    internal fun setPreview(state: l0_2<n2_2?>, preview: n2_2) {
        state.value = preview
    }
}
