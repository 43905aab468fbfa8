/*
 * Replays SettingsHeader.showSettingsHeader with the captured modifier and text each time it is
 * invoked with a Composer.
 */
package app.ui6;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class HeaderContent implements Function2 {
    public final Modifier modifier;
    public final String text;

    public HeaderContent(int flags, Modifier modifier, String text) {
        this.modifier = modifier;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The changed-flags argument comes first in this call, ahead of the modifier and text. It
        // is always updateChangedFlags(1), whatever changed value was passed in.
        SettingsHeader.showSettingsHeader(RecomposeScopeImplKt.updateChangedFlags(1), modifier, this.text, composer);
        return Unit.INSTANCE;
    }
}
