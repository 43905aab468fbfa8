/*
 * Captures fourteen arguments for FieldRenderer.render and replays them on each invoke with the
 * Composer Compose passes in. No change word is kept. The constructor drops its trailing int, and
 * the flags come from a fixed constant instead.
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

public final class VelsaVikHeaderLambda implements Function2 {
    public final VelsaVikViewModel.CommonState commonState;
    public final VelsaVikViewModel.HeaderState headerState;
    public final SliderState sliderState;
    public final List items;
    public final String text;
    /**
     * items and extraItems are both raw Lists, so the compiler will not notice if the two are
     * exchanged.
     */
    public final List extraItems;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final Function2 content;
    public final Function1 onValueChange;
    /**
     * The three Function0 callbacks share one type, as do the two booleans above. Reordering
     * within either group compiles but routes values to the wrong parameters.
     */
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final Function0 onDismiss;
    public final Function1 onEvent;

    // The trailing int is accepted but not stored.
    public VelsaVikHeaderLambda(VelsaVikViewModel.CommonState commonState, VelsaVikViewModel.HeaderState headerState, SliderState sliderState, List items, String text, List extraItems, boolean primaryFlag, boolean secondaryFlag, Function2 content, Function1 onValueChange, Function0 onPrimaryClick, Function0 onSecondaryClick, Function0 onDismiss, Function1 onEvent, int i) {
        this.commonState = commonState;
        this.headerState = headerState;
        this.sliderState = sliderState;
        this.items = items;
        this.text = text;
        this.extraItems = extraItems;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.content = content;
        this.onValueChange = onValueChange;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onDismiss = onDismiss;
        this.onEvent = onEvent;
    }

    /**
     * The Integer argument is unboxed and then ignored. A null or non-Integer value throws before
     * rendering.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The constant is fixed, so every rerun hands FieldRenderer identical flags, however this
        // object was constructed.
        int flags = RecomposeScopeImplKt.updateChangedFlags(805306369);
        FieldRenderer.render(this.commonState, this.headerState, this.sliderState, this.items, this.text, this.extraItems, this.primaryFlag, this.secondaryFlag, this.content, this.onValueChange, this.onPrimaryClick, this.onSecondaryClick, this.onDismiss, this.onEvent, composer, flags);
        return Unit.INSTANCE;
    }
}
