/*
 * Keeps the arguments of one VelsaVikScreen.Content call and its change word, so Compose can rerun
 * that call. Each invoke passes the same captured objects together with the Composer it receives.
 */
package app.velsavik.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.flow.SliderState;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

/**
 * Restart lambda for VelsaVikScreen.Content, with four click callbacks captured in a fixed
 * order.
 */
public final class VelsaVikStateLambda implements Function2 {
    public final VelsaVikViewModel.CommonState commonState;
    public final VelsaVikViewModel.MainState mainState;
    public final SliderState sliderState;
    /**
     * The four callbacks map positionally from function0 to function04 and then to Content's
     * parameters. Since all four share a type, an exchange anywhere in that chain still compiles.
     */
    public final Function0 onFirstClick;
    public final Function0 onSecondClick;
    public final Function0 onThirdClick;
    public final Function0 onFourthClick;
    public final Function1 onEvent;
    public final int changed;

    public VelsaVikStateLambda(VelsaVikViewModel.CommonState commonState, VelsaVikViewModel.MainState mainState, SliderState sliderState, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function1 function1, int i) {
        this.commonState = commonState;
        this.mainState = mainState;
        this.sliderState = sliderState;
        this.onFirstClick = function0;
        this.onSecondClick = function02;
        this.onThirdClick = function03;
        this.onFourthClick = function04;
        this.onEvent = function1;
        // The stored word is never modified, so each rerun derives its flags from the constructor
        // value.
        this.changed = i;
    }

    /**
     * The Integer argument is unboxed and discarded. A null or non-Integer value throws before
     * Content runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set before updateChangedFlags, so a stored 0 arrives as updateChangedFlags(1).
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        VelsaVikScreen.Content(this.commonState, this.mainState, this.sliderState, this.onFirstClick, this.onSecondClick, this.onThirdClick, this.onFourthClick, this.onEvent, composer, flags);
        return Unit.INSTANCE;
    }
}
