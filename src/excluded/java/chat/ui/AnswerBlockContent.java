/*
 * Composable lambda that, unless the change mask lets the composer skip, draws the reactions row
 * for a chat bubble. It pads the row with 8 as the third padding value and passes the bubble
 * state's reactions, the inverse of its own-message flag, the theme, the content callback and the
 * answer flag.
 */
package chat.ui;

import kotlin.jvm.functions.Function2;
import app.layout.PaddingModifiers;
import app.reflect.ChatLoader.BubbleData;
import app.reflect.MessageState2;
import androidx.compose.runtime.Composer;
import app.uicore.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnswerBlockContent implements Function2 {
    public final boolean $answer;
    public final Function1 $content;
    public final BubbleData $state;
    public final ChatStyles $theme;

    public AnswerBlockContent(final BubbleData $state, final ChatStyles $theme, final Function1 $content, final boolean $answer) {
        this.$state = $state;
        this.$theme = $theme;
        this.$content = $content;
        this.$answer = $answer;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer2 = (Composer)o;
        final int intValue = (int)o2;
        // The body runs unless the mask's low two bits equal binary 10. A mask of 2 lets the
        // composer skip, while 0, 1 or 3 do not.
        if (composer2.shouldExecute(intValue & 0x1, (intValue & 0x3) != 0x2)) {
            final Modifier padding = PaddingModifiers.paddingWithDefaults(Modifier.ModifierCompanion.Default, 0.0f, 0.0f, 8, 0.0f, 11);
            final MessageState2 state = this.$state.state;
            ReactionsKt.Reactions(padding, state.reactions, !state.isOwn, this.$theme, this.$content, false, this.$answer, 0.0f, 0.0f, composer2, 6, 416);
        }
        else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
