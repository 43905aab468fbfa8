/*
 * Forwards a title, a titles list, the selected int and two callbacks to
 * SettingsListItems.SelectionList, with the composer taken from invoke's first argument.
 */
package payment2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class SelectionListLambda implements en.n_2 {
    public final String $titleText;
    public final ArrayList $titles;
    public final int $selected;
    public final Function0 $selectAllItemsClick;
    public final Function1 $selectItem;

    public SelectionListLambda(String titleText, ArrayList titles, int selected, Function0 selectAllItemsClick,
            Function1 selectItem, int changed) {
        this.$titleText = titleText;
        this.$titles = titles;
        this.$selected = selected;
        this.$selectAllItemsClick = selectAllItemsClick;
        this.$selectItem = selectItem;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        p1.o_2 composer = (p1.o_2) o;
        // A fixed 3073 goes through w0_2.b instead of the constructor's changed argument, so every
        // instance passes identical flags.
        int changedFlags = w0_2.b(3073);
        SettingsListItems.SelectionList(this.$titleText, this.$titles, this.$selected, this.$selectAllItemsClick,
                this.$selectItem, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
