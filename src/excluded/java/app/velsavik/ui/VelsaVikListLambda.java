/*
 * Replays one CardBrand.render call from captured values: list state, slider state, items, a
 * position, a flag and two callbacks. Each replay uses the Composer that Compose supplies to
 * invoke.
 */
package app.velsavik.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.flow.SliderState;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

public final class VelsaVikListLambda implements Function2 {
    public final VelsaVikViewModel.ListState listState;
    public final SliderState sliderState;
    public final List items;
    public final int position;
    public final boolean flag;
    public final Function0 onClick;
    public final Function1 onEvent;
    /**
     * This is the change word of the original call. It is only read, never updated, so each replay
     * starts from the same value.
     */
    public final int changed;

    public VelsaVikListLambda(VelsaVikViewModel.ListState listState, SliderState sliderState, List items, int position, boolean flag, Function0 onClick, Function1 onEvent, int changed) {
        this.listState = listState;
        this.sliderState = sliderState;
        this.items = items;
        this.position = position;
        this.flag = flag;
        this.onClick = onClick;
        this.onEvent = onEvent;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of the stored word is forced on before updateChangedFlags, so a stored 2 becomes
        // 3.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        VelsaVikViewModel.ListState listState = this.listState;
        SliderState sliderState = this.sliderState;
        List items = this.items;
        int i = this.position;
        boolean z = this.flag;
        Function0 function0 = this.onClick;
        Function1 function1 = this.onEvent;
        // Argument order follows CardBrand.render. items is a raw List, so a list with the wrong
        // element type is only caught at run time.
        CardBrand.render(listState, sliderState, items, i, z, function0, function1, composer, flags);
        return Unit.INSTANCE;
    }
}
