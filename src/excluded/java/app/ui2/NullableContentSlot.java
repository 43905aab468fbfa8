/*
 * Composable slot that draws the icon alone through IconSlots.renderDefault when no content lambda
 * was given. Otherwise it draws the icon together with the content through renderWithContent. The
 * whole body is skipped when the composer allows it.
 */
package app.ui2;

import androidx.compose.runtime.Composer;

import ui.slots.ClickHandler;

import kotlin.Unit;

public final class NullableContentSlot implements functions.ComposeLambda {
    public final functions.ComposeLambda content;
    public final ClickHandler icon;

    public NullableContentSlot(functions.ComposeLambda content, ClickHandler icon) {
        this.content = content;
        this.icon = icon;
    }

    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            functions.ComposeLambda content = this.content;
            ClickHandler icon = this.icon;
            // Each branch opens its own replace group with a distinct key, so switching between
            // null and non-null content never reuses the other branch's slots.
            if (content == null) {
                composer.startReplaceGroup(1845819398);
                IconSlots.renderDefault(icon, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1845823628);
                IconSlots.renderWithContent(icon, content, composer, 0);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
