/*
 * Serves two composable bodies selected by kind. Kind 0 draws the payload as a padded, full-width
 * header text. Any other kind treats the payload as a FilesSelectFragment and builds its screen
 * header. In both bodies, shouldExecute decides between running and skipToGroupEnd from the low
 * bits of the changed value.
 */
package app.ui6;

import app.directory.FilesSelectFragment;
import app.files.FilesSelectScreenContent;

import app.foundation.PaddingModifiers;
import app.foundation.SizeModifiers;

import kotlin.jvm.functions.Function2;

import ui.slots.ComposableLambdas;

import app.ui2.TextComposable;

import app.res.ColorResources;
import app.res.DimensionResources;

import androidx.compose.runtime.Composer;

import app.screens.ViewModelScreen;

import app.text.TextAlign;

import app.ui.Modifier;

import app.units.TextUnits;

import kotlin.Unit;

public final class SettingsHeaderContent implements Function2 {
    public final int kind;
    public final Object payload;

    public SettingsHeaderContent(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Only kind 0 expects a String payload. Every other value, not just 1, reaches the
        // fragment branch, and a payload of the wrong type fails at the cast.
        if (kind == 0) {
            String text = (String) payload;
            Composer composer = (Composer) composerObject;
            int changed = (Integer) changedObject;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                Modifier modifier = SizeModifiers.fraction(PaddingModifiers.paddingAll(Modifier.Companion.INSTANCE, 8), 1.0F);
                // The font size is packed from a fixed constant and the taborTextSize dimension
                // resource. The text color comes from a color resource rather than from the theme.
                long fontSize = TextUnits.pack(4294967296L, DimensionResources.dimension(ru.dalmenix.search.R.dimen.taborTextSize, composer));
                // Main text composable call for settings header
                TextComposable.text(text, modifier, ColorResources.color(ru.dalmenix.search.R.color.tabor_settings_header_title_text_color, composer), fontSize,
                        null, 0L, null, new TextAlign(3), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130544);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        } else {
            FilesSelectFragment fragment = (FilesSelectFragment) payload;
            Composer composer = (Composer) composerObject;
            int changed = (Integer) changedObject;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                // The header receives the fragment's view model, a null second argument, and a
                // remembered lambda that draws FilesSelectScreenContent for the same fragment.
                ViewModelScreen.createHeader(fragment.getViewModel(), null, ComposableLambdas.rememberComposableLambda(-336518334, composer, new FilesSelectScreenContent(fragment)), composer, 384, 2);
            } else {
                composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
        }
    }
}
