/*
 * Passes the stored expanded flag, h_2 value, string list and item-click callback to
 * SympathyComponentsKt.SelectorRow, along with the incoming first argument.
 */
package fenbefen.ui;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import en.n_2;

import g2.h_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ItemListContent implements n_2 {
    public final boolean $expanded;
    public final ArrayList<String> $items;
    public final Function1<Integer, Unit> $onItemClick;
    public final h_2 $selectedItem;

    /**
     * The trailing int is not kept. The list reference is stored as given, not copied.
     */
    public ItemListContent(boolean z, h_2 modifier, ArrayList arrayList, Function1 function1, int i) {
        this.$expanded = z;
        this.$selectedItem = modifier;
        this.$items = arrayList;
        this.$onItemClick = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The flags argument is the fixed value 385, whatever was passed at construction.
        SympathyComponentsKt.SelectorRow(this.$expanded, this.$selectedItem, this.$items, this.$onItemClick, (o_2) obj, w0_2.b(385));
        return Unit.INSTANCE;
    }
}
