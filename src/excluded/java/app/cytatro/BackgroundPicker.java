/*
 * Composable body that draws one colour button per BackgroundTheme value. Each button's fill is a
 * gradient brush built from the option's colour pair for the selected flag. When no brush results,
 * the fill is a solid colour taken from the chat background of the styles built for that flag. The
 * option equal to backgroundOption is drawn as selected, and each button's click is a remembered
 * SelectBubbleAction that passes its option to onSelect.
 */
package app.cytatro;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.graphics.BaseColor;
import app.graphics.ColorValue;
import app.graphics.TextColor;
import androidx.compose.runtime.Composer;
import app.theme.BackgroundTheme;
import app.theme.GradientKt;
import chat.ui.ChatStyles;
import chat.ui.ChatThemeKt;

import kotlin.jvm.functions.Function2;
import tuples.Pair;

public final class BackgroundPicker implements Function2 {
    public final boolean selected;
    public final float spacing;
    public final Function1 onSelect;
    public final BackgroundTheme backgroundOption;

    public BackgroundPicker(boolean selected0, BackgroundTheme option, Function1 onSelect0, float spacing0) {
        this.selected = selected0;
        this.backgroundOption = option;
        this.onSelect = onSelect0;
        this.spacing = spacing0;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        int flags = ((Integer) b).intValue();
        if (composer.shouldExecute((flags & 3) != 2, (flags & 1))) {
            // Computed once before the loop and used only as the fallback fill when an option
            // yields no brush.
            long themeSurface = ChatThemeKt.createStyles(new ChatStyles(0), this.selected, null, null, composer,
                    12).chatBackgroundColor;
            for (BackgroundTheme opt : (Iterable<BackgroundTheme>) BackgroundTheme.VALUES) {
                Pair pair = opt.colorPair(this.selected);
                BaseColor color = null;
                if (pair != null) {
                    long startColor = ((ColorValue) pair.first).value;
                    long endColor = ((ColorValue) pair.second).value;
                    color = GradientKt.colorsToBrush(startColor, endColor);
                }
                if (color == null) {
                    color = new TextColor(themeSurface);
                }
                boolean isSelected = opt == this.backgroundOption;
                Function1 onSelectFn = this.onSelect;
                // Non-short-circuit | so both checks always run and each records its key; the
                // action is rebuilt when onSelect is a different instance or the option's ordinal
                // changed.
                boolean changedChanged = composer.changedInstance(onSelectFn)
                        | composer.changed(opt.ordinal());
                Object onClickObj = composer.rememberedValue();
                if (changedChanged || onClickObj == Composer.Companion.getEmpty()) {
                    SelectBubbleAction newClick = new SelectBubbleAction(onSelectFn, opt);
                    onClickObj = newClick;
                    composer.updateRememberedValue(newClick);
                }
                Function0 onClick = (Function0) onClickObj;
                CytaTroComposables.colorButton(color, isSelected, onClick, this.spacing, composer, 0);
            }
        } else {
            // When the composer reports this group need not run, its previous output is kept.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
