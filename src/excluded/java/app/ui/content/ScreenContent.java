/*
 * Holds every argument for one LazyInfiniteList call and replays them, in constructor order, each
 * time it is invoked with a composer and an integer. The integer argument is not used: the two
 * flag values and the last integer come from fields fixed at construction, so changing any of them
 * needs a new instance. The composer is placed between the text callback and the flag arguments,
 * matching the list function's parameter order.
 */
package app.ui.content;

import en.n_2;

import i0.x2_2;

import java.util.List;

import app.ui.compose2.n0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ScreenContent implements n_2 {
    public final Function0 barSpec;
    public final z1.h_2 cornerSpec;
    public final InfiniteListState icon;
    public final boolean iconTint;
    public final List items;
    public final Function0 labelSpec;
    public final int layoutStyle;
    public final i0.g_2.m_2 listState;
    public final Function1 onClick;
    public final Function1 onCount;
    public final n0_2 onSelect;
    public final x2_2 padding;
    public final Function1 pillText;
    public final int pillTint;
    public final int tabLabel;
    public final int defaultFlags;

    public ScreenContent(List items, InfiniteListState icon, Function1 onClick, Function0 labelSpec, Function0 barSpec, z1.h_2 cornerSpec, Function1 onCount, n0_2 onSelect, boolean iconTint, i0.g_2.m_2 listState, x2_2 padding, int layoutStyle, Function1 pillText, int pillTint, int tabLabel, int defaultFlags) {
        this.items = items;
        this.icon = icon;
        this.onClick = onClick;
        this.labelSpec = labelSpec;
        this.barSpec = barSpec;
        this.cornerSpec = cornerSpec;
        this.onCount = onCount;
        this.onSelect = onSelect;
        this.iconTint = iconTint;
        this.listState = listState;
        this.padding = padding;
        this.layoutStyle = layoutStyle;
        this.pillText = pillText;
        this.pillTint = pillTint;
        this.tabLabel = tabLabel;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object num) {
        o_2 composer = (o_2) obj;
        List list = this.items;
        InfiniteListState infiniteListState = this.icon;
        Function1 clickCallback = this.onClick;
        Function0 labelFactory = this.labelSpec;
        Function0 barFactory = this.barSpec;
        z1.h_2 corner = this.cornerSpec;
        Function1 countCallback = this.onCount;
        n0_2 selection = this.onSelect;
        boolean tinted = this.iconTint;
        i0.g_2.m_2 arrangement = this.listState;
        x2_2 paddingValues = this.padding;
        int style = this.layoutStyle;
        Function1 textCallback = this.pillText;
        // Despite their names, pillTint and tabLabel carry the two flag values, and defaultFlags
        // is the final integer that the list call takes last.
        int changed = this.pillTint;
        int changed1 = this.tabLabel;
        int defaults = this.defaultFlags;
        // Only the first flags value gets its lowest bit forced on before w0_2.b, so a stored 6
        // becomes 7 while 7 stays 7; the second is passed to w0_2.b unchanged.
        int updateChangedFlags = w0_2.b(changed | 1);
        int updateChangedFlags2 = w0_2.b(changed1);
        ListsKt.LazyInfiniteList(list, infiniteListState, clickCallback, labelFactory, barFactory, corner, countCallback, selection, tinted, arrangement, paddingValues, style, textCallback, composer, updateChangedFlags, updateChangedFlags2, defaults);
        return Unit.INSTANCE;
    }
}
