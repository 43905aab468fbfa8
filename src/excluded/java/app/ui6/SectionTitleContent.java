package app.ui6;

import kotlin.Unit;

import app.compose4.ComposeChangedFlags;
import app.runtime.Composer;

import app.lambda.ComposeLambda;

/**
 * Composable lambda that shows the captured message through showLabel.
 */
public final class SectionTitleContent implements ComposeLambda {
    public final String message;

    public SectionTitleContent(String message, int flags) {
        this.message = message;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The incoming changed value is not used. The flags passed on are always changedFlags(1).
        ServiceItems.showLabel(this.message, composer, ComposeChangedFlags.changedFlags(1));
        return Unit.INSTANCE;
    }
}
