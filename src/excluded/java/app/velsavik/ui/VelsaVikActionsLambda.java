/*
 * Lets Compose redraw CardRenderer.render using nine values captured when this object was built.
 * Compose calls invoke with a Composer and an Integer. invoke passes every captured value through
 * unchanged, together with that Composer.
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

public final class VelsaVikActionsLambda implements Function2 {
    public final VelsaVikViewModel.CommonState commonState;
    public final VelsaVikViewModel.ActionsState actionsState;
    public final SliderState sliderState;
    public final List items;
    /**
     * The four Function0 callbacks are passed on positionally. Because they share one type, the
     * compiler cannot catch two of them being exchanged anywhere between the constructor and
     * CardRenderer.render.
     */
    public final Function0 onFirstClick;
    public final Function0 onSecondClick;
    public final Function0 onThirdClick;
    public final Function0 onFourthClick;
    public final Function1 onEvent;

    // The trailing int is accepted but not stored.
    public VelsaVikActionsLambda(VelsaVikViewModel.CommonState commonState, VelsaVikViewModel.ActionsState actionsState, SliderState sliderState, List items, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function1 function1, int i) {
        this.commonState = commonState;
        this.actionsState = actionsState;
        this.sliderState = sliderState;
        this.items = items;
        this.onFirstClick = function0;
        this.onSecondClick = function02;
        this.onThirdClick = function03;
        this.onFourthClick = function04;
        this.onEvent = function1;
    }

    /**
     * The Integer argument is unboxed and then ignored. A null or non-Integer value throws before
     * anything is drawn.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The constructor drops its trailing int, so there is no captured change word. The flags
        // always come from updateChangedFlags(1).
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        CardRenderer.render(this.commonState, this.actionsState, this.sliderState, this.items, this.onFirstClick, this.onSecondClick, this.onThirdClick, this.onFourthClick, this.onEvent, composer, flags);
        return Unit.INSTANCE;
    }
}
