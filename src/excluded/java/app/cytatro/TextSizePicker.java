/*
 * Composable body that draws one bubble item per BubbleTheme value, each with chat styles built
 * for that theme and the enabled flag. The theme equal to selectedSize is drawn as selected, and
 * each item's click is a remembered SelectTextSizeAction that hands its theme to onSelect. Under
 * large font the card width is raised to at least 66.
 */
package app.cytatro;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import app.theme.BubbleTheme;
import app.ui.calling.ThemeColors2;
import chat.ui.ChatStyles;
import chat.ui.ChatThemeKt;

import units.Dp;

import kotlin.jvm.functions.Function2;

public final class TextSizePicker implements Function2 {
    public final float width;
    public final boolean enabled;
    public final Function1 onSelect;
    public final BubbleTheme selectedSize;

    public TextSizePicker(float width0, boolean enabled0, BubbleTheme selected, Function1 onSelect0) {
        this.width = width0;
        this.enabled = enabled0;
        this.selectedSize = selected;
        this.onSelect = onSelect0;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        int flags = ((Integer) b).intValue();
        if (composer.shouldExecute((flags & 1), (flags & 3) != 2)) {
            float cardWidth = this.width;
            boolean isLargeFont = ThemeColors2.isLargeFont(composer);
            // Example: width 48 becomes 66, while width 80 stays 80, since only values below the
            // minimum are replaced.
            if (isLargeFont) {
                Dp cur = new Dp(cardWidth);
                Dp min = new Dp(66);
                boolean lessThan = cur.compareTo(min) < 0;
                Dp widthDp = lessThan ? min : cur;
                cardWidth = widthDp.value;
            }
            for (BubbleTheme size : (Iterable<BubbleTheme>) BubbleTheme.VALUES) {
                ChatStyles chatStyles = new ChatStyles(0);
                chatStyles = ChatThemeKt.createStyles(chatStyles, this.enabled, size, null, composer, 8);
                boolean isSelected = size == this.selectedSize;
                Function1 onSelect = this.onSelect;
                // Both checks run because of the non-short-circuit |; the action is rebuilt when
                // onSelect is another instance or the theme's ordinal changed.
                boolean changedChanged = composer.changedInstance(onSelect) | composer.changed(size.ordinal());
                Object onClickObj = composer.rememberedValue();
                if (changedChanged || onClickObj == Composer.Companion.getEmpty()) {
                    onClickObj = new SelectTextSizeAction(onSelect, size);
                    composer.updateRememberedValue(onClickObj);
                }
                Function0 onClick = (Function0) onClickObj;
                // Flags 0 are passed here. The selection state comes from isSelected, while the
                // enabled field only shapes chatStyles.
                CytaTroComposables.bubbleItem(size, chatStyles, isSelected, onClick, cardWidth, composer, 0);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
