/*
 * Captures every argument of ChatFragment.Detail so Compose can call it again later. The
 * constructor stores a slider state, a loading flag, the selected item, the item list, three
 * strings, a modifier, four callbacks and the caller's change flags. Each invoke passes the fields
 * back in the same order with the Composer supplied by the runtime and returns Unit. The runtime's
 * int is unboxed and dropped.
 */
package app.velsavik.configuration;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.flow.SliderState;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.Modifier;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.data.IdNameData;

public final class DetailComposable implements Function2 {
    public final SliderState sliderState;
    public final boolean loading;
    public final IdNameData selected;
    public final List items;
    public final String title;
    public final String text;
    public final String hint;
    public final Modifier modifier;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function1 onTextChange;
    public final Function1 onHintChange;
    /**
     * Change flags recorded at the original call. Invoke sets the low bit on them before passing
     * them through updateChangedFlags.
     */
    public final int changed;

    public DetailComposable(SliderState sliderState, boolean loading, IdNameData selected, List items, String title, String text, String hint, Modifier modifier, Function1 onSelect, Function0 onBack, Function1 onTextChange, Function1 onHintChange, int changed) {
        this.sliderState = sliderState;
        this.loading = loading;
        this.selected = selected;
        this.items = items;
        this.title = title;
        this.text = text;
        this.hint = hint;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.onTextChange = onTextChange;
        this.onHintChange = onHintChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The argument order must match ChatFragment.Detail exactly. The three strings and the
        // Function1 callbacks share types, so a swap would still compile but pass the wrong
        // values.
        ChatFragment.Detail(this.sliderState, this.loading, this.selected, this.items, this.title, this.text, this.hint, this.modifier, this.onSelect, this.onBack, this.onTextChange, this.onHintChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
