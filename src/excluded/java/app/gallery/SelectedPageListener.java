/*
 * Forwards a Boolean into state, but only while page equals pagerState.k() at the moment of the
 * call.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import o0.c1_2;

public final class SelectedPageListener implements Function1 {
    
    public final p1.f2_2 state;
    
    public final int page;
    
    public final c1_2 pagerState;
    
    public SelectedPageListener(int i, c1_2 pagerState, p1.f2_2 mutableState) {
        this.page = i;
        this.pagerState = pagerState;
        this.state = mutableState;
    }
    
    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        if (this.page == this.pagerState.k()) {
            this.state.setValue((Boolean) obj);
        }
        return Unit.INSTANCE;
    }
}
