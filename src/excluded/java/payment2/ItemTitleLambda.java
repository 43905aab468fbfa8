/*
 * Holds the title text, titles list, resource int and selection callback for
 * SettingsListItems.ItemTitle, and forwards them with the composer given to invoke. Invoke's
 * second argument is ignored.
 */
package payment2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class ItemTitleLambda implements en.n_2 {
    public final String $titleText;
    public final ArrayList $titles;
    public final int $titlesRes;
    public final Function1 $onSelect;

    public ItemTitleLambda(String titleText, ArrayList titles, int titlesRes, Function1 onSelect, int changed) {
        this.$titleText = titleText;
        this.$titles = titles;
        this.$titlesRes = titlesRes;
        this.$onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        p1.o_2 composer = (p1.o_2) o;
        // The flags come from the constant 1 alone, so every call passes the same value, whatever
        // was supplied as changed to the constructor.
        int changedFlags = w0_2.b(1);
        SettingsListItems.ItemTitle(this.$titleText, this.$titles, this.$titlesRes, this.$onSelect, composer,
                changedFlags);
        return Unit.INSTANCE;
    }
}
