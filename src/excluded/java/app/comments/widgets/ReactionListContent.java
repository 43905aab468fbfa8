/*
 * Draws one CommentInputField per entry of reactions, in list order, when w allows, and calls P
 * otherwise. Each entry is an rm.o_2 whose b is the title String and whose c is the Integer count.
 * The entry whose position equals selectedIndex is drawn as selected. Each row's click action is a
 * StickerRow built from that row's index and onSelect; it is kept in the composer and rebuilt only
 * when a change is reported or the slot holds o_2.a_2.a.
 */
package app.comments.widgets;

import app.util.h1_2;

import en.n_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.o_2;

import app.saver.b3_2;

public final class ReactionListContent implements n_2 {
    // region Parameter properties

    public final List reactions;
    public final int selectedIndex;
    public final b3_2 labelStyle;
    public final b3_2 countStyle;
    public final b3_2 iconStyle;
    public final Function1 onSelect;

    public ReactionListContent(
        List reactions,
        int selectedIndex,
        b3_2 labelStyle,
        b3_2 countStyle,
        b3_2 iconStyle,
        Function1 onSelect
    ) {
        this.reactions = reactions;
        this.selectedIndex = selectedIndex;
        this.labelStyle = labelStyle;
        this.countStyle = countStyle;
        this.iconStyle = iconStyle;
        this.onSelect = onSelect;
    }

    // endregion Parameter properties

    // region invoke

    @Override
    public final Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int intValue = (Integer) p2;
        if (
            composer.w(
                intValue & 0b1,
                (intValue & 0b11) != 0b10
            )
        ) {
            int index = 0;
            for (Object obj : reactions) {
                // index starts at 0 and only increments, so it could turn negative only after
                // overflowing past Integer.MAX_VALUE entries. In that case h1_2.m() runs and a
                // null throw follows.
                if (index < 0) {
                    h1_2.m();
                    throw null;
                }
                final int itemIndex = index;
                rm.o_2 _pair = (rm.o_2) obj;
                String _title = (String) _pair.b;
                boolean _selected = false;
                // For example, selectedIndex 2 with three reactions marks only the third row; a
                // selectedIndex of -1, or one at or beyond the list size, marks none.
                if (selectedIndex == itemIndex) {
                    _selected = true;
                }
                Integer _count = (Integer) _pair.c;
                Function1 _onSelect = onSelect;
                // The non-short-circuit | calls both X and e on every row, even when X already
                // reports a change.
                boolean _changed = composer.X(_onSelect) | composer.e(itemIndex);
                Object value2 = composer.G();
                if (_changed || value2 == o_2.a_2.a) {
                    value2 = new StickerRow(itemIndex, _onSelect);
                    composer.x(value2);
                }
                Function0 _callback = (Function0) value2;
                // Title, selection, the three styles, count and callback fill the same seven
                // positions that CommentInputContent fills, with a mask of 0.
                CommentInputField.render(
                    _title,
                    _selected,
                    labelStyle,
                    countStyle,
                    _count,
                    iconStyle,
                    _callback,
                    composer,
                    0
                );
                index++;
            }
        } else {
            composer.P();
        }
        return Unit.a;
    }

    // endregion invoke
}
