/*
 * Captures the arguments of one VelsaVikInfo.Content call together with its change word. On each
 * invoke it replays that call with the Composer Compose supplies. The fields are copied into
 * locals in the callee's parameter order just before the call.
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

/**
 * Restart lambda for VelsaVikInfo.Content. It has the same shape as VelsaVikListLambda but
 * takes a FilterState.
 */
public final class VelsaVikFilterLambda implements Function2 {
    public final VelsaVikViewModel.FilterState filterState;
    public final SliderState sliderState;
    public final List items;
    public final int position;
    public final boolean flag;
    public final Function0 onClick;
    public final Function1 onEvent;
    /**
     * This is the change word from the original call. invoke sets its bit 0 before passing it on,
     * so 0 becomes 1 and 8 becomes 9, while 1 stays 1.
     */
    public final int changed;

    public VelsaVikFilterLambda(VelsaVikViewModel.FilterState filterState, SliderState sliderState, List items, int position, boolean flag, Function0 onClick, Function1 onEvent, int changed) {
        this.filterState = filterState;
        this.sliderState = sliderState;
        this.items = items;
        this.position = position;
        this.flag = flag;
        this.onClick = onClick;
        this.onEvent = onEvent;
        this.changed = changed;
    }

    /**
     * The Integer argument is unboxed and discarded. A null or non-Integer value throws before
     * Content is drawn.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The OR is applied to the stored word, and the field itself is left untouched. Repeated
        // reruns therefore always start from the constructor's value.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        VelsaVikViewModel.FilterState filterState = this.filterState;
        SliderState sliderState = this.sliderState;
        List items = this.items;
        int i = this.position;
        boolean z = this.flag;
        Function0 function0 = this.onClick;
        Function1 function1 = this.onEvent;
        // position is the only int and flag the only boolean. The two callbacks differ only in
        // arity, so keep the order matching VelsaVikInfo.Content.
        VelsaVikInfo.Content(filterState, sliderState, items, i, z, function0, function1, composer, flags);
        return Unit.INSTANCE;
    }
}
