/*
 * Stores every argument of ErrorSource.Screen so Compose can call the screen again with a fresh
 * Composer. The constructor takes eighteen values plus two change-flag words. Invoke forwards the
 * eighteen values in the same order, then the Composer, then both flag words, and returns Unit.
 * The int given by the runtime is unboxed and not used.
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

public final class ScreenComposable implements Function2 {
    public final SliderState sliderState;
    public final boolean loading;
    public final IdNameData selected;
    public final List items;
    public final List selectedItems;
    public final String title;
    public final List photos;
    public final boolean editable;
    public final boolean saving;
    public final String text;
    public final String hint;
    public final Modifier modifier;
    public final Function1 onSelect;
    public final Function1 onItemClick;
    public final Function1 onPhotoClick;
    public final Function0 onBack;
    public final Function1 onTextChange;
    public final Function1 onHintChange;
    /**
     * First flag word. It gets the low bit set before updateChangedFlags, which marks the
     * restarted call.
     */
    public final int changed;
    /**
     * Second flag word. It passes through updateChangedFlags without the extra bit, because only
     * the first word carries it.
     */
    public final int changed1;

    public ScreenComposable(SliderState sliderState, boolean loading, IdNameData selected, List items, List selectedItems, String title, List photos, boolean editable, boolean saving, String text, String hint, Modifier modifier, Function1 onSelect, Function1 onItemClick, Function1 onPhotoClick, Function0 onBack, Function1 onTextChange, Function1 onHintChange, int changed, int changed1) {
        this.sliderState = sliderState;
        this.loading = loading;
        this.selected = selected;
        this.items = items;
        this.selectedItems = selectedItems;
        this.title = title;
        this.photos = photos;
        this.editable = editable;
        this.saving = saving;
        this.text = text;
        this.hint = hint;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.onItemClick = onItemClick;
        this.onPhotoClick = onPhotoClick;
        this.onBack = onBack;
        this.onTextChange = onTextChange;
        this.onHintChange = onHintChange;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Three List and five Function1 arguments share types, so the order here must match the
        // signature of Screen exactly or values land in the wrong slots.
        ErrorSource.Screen(this.sliderState, this.loading, this.selected, this.items, this.selectedItems, this.title, this.photos, this.editable, this.saving, this.text, this.hint, this.modifier, this.onSelect, this.onItemClick, this.onPhotoClick, this.onBack, this.onTextChange, this.onHintChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
