/*
 * Serves as two composable lambdas in one class, chosen by kind. Kind 0 draws an action button
 * from a label and a click action. Kind 1 draws a full-width, size-animated list from items and an
 * item callback. Each constructor sets kind together with the matching data and callback types,
 * and invoke casts them back according to kind.
 */
package app.cityinput;

import kotlin.Function;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.layout.SizeModifiers;
import app.modifier.Modifier;
import app.registration.compose.LazyColumnContent;
import androidx.compose.runtime.Composer;
import app.transition2.SizeTransition;
import app.ui.compose2.ContentHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ListOrTextBlock implements Function2 {

    public final int kind;

    /**
     * Holds the String for kind 0 or the List for kind 1; the casts in invoke rely on the kind set
     * with it.
     */
    public final Object data;

    public final Function callback;

    public ListOrTextBlock(String str, Function0 function0, int changed) {
        this.kind = 0;
        this.data = str;
        this.callback = function0;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String str = (String) this.data;
                Function0 function0 = (Function0) this.callback;
                Composer composer = (Composer) obj;
                CityInputComposables.ActionButton(str, (Function0<Unit>) function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                List list = (List) this.data;
                Function1 function1 = (Function1) this.callback;
                Composer composer2 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Only the list branch checks shouldExecute; the button branch always calls
                // ActionButton.
                if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Modifier modifier = SizeTransition.animate(SizeModifiers.fillWidth(Modifier.ModifierCompanion.BASE, 1.0f), null, 3);
                    // The non-short-circuit | keeps both changed calls running every time, since
                    // each one uses its own composer slot. The content is rebuilt when either the
                    // list instance or the callback differs.
                    boolean changed = composer2.changedInstance(list) | composer2.changed(function1);
                    Object content = composer2.rememberedValue();
                    if (changed || content == Composer.Companion.getEmpty()) {
                        content = new LazyColumnContent(list, function1);
                        composer2.updateRememberedValue(content);
                    }
                    ContentHelper.list(modifier, null, null, false, null, null, null, false, null, (Function1) content, composer2, 0, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    public ListOrTextBlock(List list, Function1 function1) {
        this.kind = 1;
        this.data = list;
        this.callback = function1;
    }
}
