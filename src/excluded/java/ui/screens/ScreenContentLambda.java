/*
 * Calls ScreenComposables.ScreenContent again with the captured friends state, the two n0_2
 * states, the header, both callbacks and the modifier, on the composer given to invoke. It returns
 * Unit.
 */
package ui.screens;

import en.n_2;

import g2.h_2;

import app.ui.compose2.n0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics.AnalyticsTracker;

import app.compose4.w0_2;

import app.runtime.o_2;

import friends.FriendsUiModels.FriendsState;

public final class ScreenContentLambda implements n_2 {
    public final FriendsState viewModelState;
    public final n0_2 listState;
    public final n0_2 pagerState;
    public final AnalyticsTracker header;
    public final Function1 onItemClick;
    public final Function1 onRefresh;
    public final h_2 modifier;

    public ScreenContentLambda(FriendsState state, n0_2 _listState, n0_2 _pagerState, AnalyticsTracker _header, Function1 _onItemClick, Function1 _onRefresh, h_2 _modifier, int flag) {
        viewModelState = state;
        listState = _listState;
        pagerState = _pagerState;
        header = _header;
        onItemClick = _onItemClick;
        onRefresh = _onRefresh;
        modifier = _modifier;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        o_2 c = (o_2) o;
        ((Integer) o2).intValue();

        // The flags come from the fixed constant run through w0_2.b, not from any stored field, so
        // every call passes the same value.
        int changedFlags = w0_2.b(1572865);

        ScreenComposables.ScreenContent(viewModelState, listState, pagerState, header, onItemClick, onRefresh, modifier,c,changedFlags);

        return Unit.INSTANCE;
    }
}
