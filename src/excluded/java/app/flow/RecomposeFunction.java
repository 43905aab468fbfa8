/*
 * Composable factory that returns a CardInfo kept in the composition and keyed on
 * IndicationDefaults. It opens composer groups and closes them again before returning.
 */
package app.flow;

import functions.ComposableFunction3;

import interaction.MessageModifier;

import androidx.compose.runtime.Composer;

import ui.Modifier;

public final class RecomposeFunction implements ComposableFunction3 {
    public final IndicationSource indication;
    public final MessageModifier interactions;

    public RecomposeFunction(IndicationSource indication, MessageModifier interactions) {
        this.indication = indication;
        this.interactions = interactions;
    }

    @Override // functions.ComposableFunction3
    public final Object invoke(Object p0, Object p1, Object p2) {
        Modifier modifier = (Modifier) p0;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Each startGroup here is matched by an endGroup before returning, which keeps the
        // composer's group nesting balanced.
        composer.startGroup(-353972293);
        // This throws if indication is null.
        this.indication.getClass();
        composer.startGroup(1257603829);
        composer.endGroup();
        IndicationDefaults defaults = IndicationDefaults.INSTANCE;
        boolean changed = composer.changed(defaults);
        Object remembered = composer.rememberedValue();
        // A new CardInfo is built when nothing has been remembered yet or when the defaults object
        // reports a change; otherwise the stored instance is reused.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new CardInfo(defaults);
            composer.updateRememberedValue(remembered);
        }
        CardInfo cardInfo = (CardInfo) remembered;
        composer.endGroup();
        return cardInfo;
    }
}
