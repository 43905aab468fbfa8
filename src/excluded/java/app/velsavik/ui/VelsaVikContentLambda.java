/*
 * Holds the thirteen arguments of one VelsaVikBody.render call plus its two change words, so
 * Compose can rerun that call when its scope is invalidated. invoke only reads the final fields
 * and never writes them, so every rerun sees the values captured at construction.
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
 * Restart lambda that renders VelsaVikBody again with the captured arguments and two change-flag
 * words.
 */
public final class VelsaVikContentLambda implements Function2 {
    public final VelsaVikViewModel.CommonState commonState;
    public final VelsaVikViewModel.ContentState contentState;
    public final SliderState sliderState;
    public final String text;
    public final List items;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final Function2 content;
    public final Function1 onValueChange;
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final Function0 onDismiss;
    public final Function1 onEvent;
    /**
     * There are two words because VelsaVikBody.render takes two flag arguments. Each word goes
     * through updateChangedFlags separately in invoke.
     */
    public final int changed;
    public final int changed1;

    public VelsaVikContentLambda(VelsaVikViewModel.CommonState commonState, VelsaVikViewModel.ContentState contentState, SliderState sliderState, String text, List items, boolean primaryFlag, boolean secondaryFlag, Function2 content, Function1 onValueChange, Function0 onPrimaryClick, Function0 onSecondaryClick, Function0 onDismiss, Function1 onEvent, int changed, int changed1) {
        this.commonState = commonState;
        this.contentState = contentState;
        this.sliderState = sliderState;
        this.text = text;
        this.items = items;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.content = content;
        this.onValueChange = onValueChange;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onDismiss = onDismiss;
        this.onEvent = onEvent;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * The Integer argument is unboxed and discarded. A null or non-Integer value throws before
     * render runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first word has bit 0 forced on. A stored changed of 4 becomes 5 before
        // updateChangedFlags, while changed1 is passed exactly as stored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The argument order must match VelsaVikBody.render. Three Function0 callbacks and two
        // booleans sit next to each other, so swapping any of them still compiles and sends values
        // to the wrong parameters.
        VelsaVikBody.render(this.commonState, this.contentState, this.sliderState, this.text, this.items, this.primaryFlag, this.secondaryFlag, this.content, this.onValueChange, this.onPrimaryClick, this.onSecondaryClick, this.onDismiss, this.onEvent, composer, flags, flags1);
        return Unit.INSTANCE;
    }
}
