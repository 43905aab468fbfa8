/*
 * Calls fb_2.a once for each ColorSet entry, in declaration order. Each call's selected state,
 * click action and TabLabel content come from that entry, its position and the shared gender,
 * times and hash.
 */
package fenbefen.ui;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.util.h1_2;

import colors.ColorSet;

import en.n_2;

import app.ui2.fb_2;

import app.runtime.o_2;

import ru.dalmenix.search2.data.enums.Gender;

import ui.slots.i_2;

public final class GenderTabsContent implements n_2 {
    public final String $expectedHash;
    public final Gender $random;
    public final ColorSet $selected;
    public final Function1<ColorSet, Unit> $onSelected;
    public final long $searchAddTime;
    public final long $searchTime;

    public GenderTabsContent(ColorSet colorSet, Function1 function1, Gender gender, long j, long j2, String str) {
        this.$selected = colorSet;
        this.$onSelected = function1;
        this.$random = gender;
        this.$searchTime = j;
        this.$searchAddTime = j2;
        this.$expectedHash = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        int intValue = (Integer) obj2;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            Iterator it = ColorSet.entries.iterator();
            // Holds the position of the current entry and is passed to TabLabel. The first entry
            // gets 0 and the third gets 2.
            int icSakuraSmall = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int index = icSakuraSmall + 1;
                // The index can be negative only after int overflow. In that case h1_2.m() runs
                // and throw null raises a NullPointerException.
                if (icSakuraSmall < 0) {
                    h1_2.m();
                    throw null;
                }
                ColorSet item = (ColorSet) next;
                boolean z = this.$selected == item;
                Function1 function1 = this.$onSelected;
                // The bitwise | makes both checks run every time. A new SelectionAction is built
                // and stored through composer.x only when a check reports a change or the cached
                // composer.G() value equals o_2.a_2.a. Otherwise the cached action is reused.
                boolean changed = composer.X(function1) | composer.e(item.ordinal());
                Object action = composer.G();
                if (changed || action == o_2.a_2.a) {
                    action = new SelectionAction(function1, item);
                    composer.x(action);
                }
                fb_2.a(z, (Function0) action, null, false, i_2.c(-1614300885, composer, new TabLabel(item, this.$random, icSakuraSmall, this.$searchTime, this.$searchAddTime, this.$expectedHash)), 0L, 0L, composer, 24576);
                icSakuraSmall = index;
            }
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
