/*
 * Picks a list index from the current CardsUiState and hands a MainCardsListKt.ScrollBackEffect
 * for that index to zp.g_2.b, together with the held scope. A null state, or a state where no
 * group is accepted, does nothing. When the summary is visible and pendingCount is above zero,
 * index 2 is used at once. Otherwise the acquaintance, type and other groups are tested in that
 * order, and the first one am.o_2.h accepts gives its offset from the base index.
 */
package profile.ui;

import app.util.h1_2;

import java.util.Collection;

import app.ui.compose2.n0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;

import cards.AcquaintanceInfo;
import cards.CardsUiState;
import cards.OtherInfo;
import cards.TypeInfo;

import zp.f0_2;

public final class PendingDialogTrigger implements Function0 {

    public final f0_2 scope;
    public final f2_2 valueState;
    public final n0_2 listState;
    public final int total;

    public PendingDialogTrigger(f2_2 sb, f0_2 scope, n0_2 lazyListState, int i) {
        this.valueState = sb;
        this.scope = scope;
        this.listState = lazyListState;
        this.total = i;
    }

    @Override
    public final Object invoke() {
        f2_2 sb = this.valueState;

        CardsUiState state = (CardsUiState) sb.getValue();
        Number num = null;
        if (state != null) {
            // index of the first section that has content
            int first = 1;
            if (state.summary.visible) {
                Number number = state.pendingCount;
                Number number2 = number;
                // A pendingCount of zero, below zero, or NaN fails this test, because NaN > 0 is
                // false. In those cases num stays null.
                if (!(number.floatValue() > 0.0f)) {
                    number2 = null;
                }
                if (number2 != null) {
                    num = 2;
                }
                first = 2;
            }
            if (num == null) {
                AcquaintanceInfo acquaintanceInfo = state.acquaintanceInfo;
                // Acquaintance lists are combined in the order friends, pending, blocked before
                // am.o_2.h sees them. Example: summary hidden and this group accepted gives index
                // 1; summary visible with no pending count gives 2.
                if (am.o_2.h(sm.t_2.b0(sm.t_2.b0((Collection) acquaintanceInfo.friends, (Iterable) acquaintanceInfo.pending), (Iterable) acquaintanceInfo.blocked))) {
                    num = first;
                } else {
                    TypeInfo typeInfo = state.typeInfo;
                    if (am.o_2.h(sm.t_2.b0((Collection) h1_2.g(typeInfo.items), (Iterable) typeInfo.extra))) {
                        // Example: summary visible, acquaintance rejected and the type group
                        // accepted gives 2 + 1 = 3.
                        num = first + 1;
                    } else {
                        OtherInfo otherInfo = state.otherInfo;
                        if (am.o_2.h(sm.t_2.b0(sm.t_2.b0(sm.t_2.b0(sm.t_2.b0((Collection) otherInfo.ignored, (Iterable) otherInfo.blocked), (Iterable) otherInfo.friends), (Iterable) otherInfo.requests), (Iterable) otherInfo.gifts))) {
                            num = first + 2;
                        } else {
                            num = null;
                        }
                    }
                }
            }
            // num is null here only when every group was rejected. In that case no
            // ScrollBackEffect is created and nothing is passed to zp.g_2.b.
            if (num != null) {
                int index = num.intValue();
                f0_2 cs = this.scope;
                n0_2 listState = this.listState;
                int tns = this.total;
                // total is passed on unchanged, beside the list state and the chosen index.
                final MainCardsListKt.ScrollBackEffect block = new MainCardsListKt.ScrollBackEffect(listState, index, tns, null);
                zp.g_2.b(cs, null, null, block, 3);
            }
        }
        return Unit.INSTANCE;
    }
}
