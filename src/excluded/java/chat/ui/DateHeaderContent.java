/*
 * Composable lambda that, unless skipped, draws a message footer from the captured bubble: its
 * state's time and status, the bubble's own date, the theme's time text style, and an accent
 * colour resolved from the theme.
 */
package chat.ui;

import kotlin.jvm.functions.Function2;
import app.reflect.ChatLoader.BubbleData;
import app.reflect.MessageState2;
import androidx.compose.runtime.Composer;
import app.ui.chat.ChatMessageComponents;
import app.ui.chat.ChatMessageStatus;
import kotlin.Unit;
import org.joda.time.DateTime;

public final class DateHeaderContent implements Function2 {
    public final BubbleData $style;
    public final ChatStyles $theme;

    public DateHeaderContent(final BubbleData $style, final ChatStyles $theme) {
        this.$style = $style;
        this.$theme = $theme;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer2 = (Composer)o;
        final int intValue = (int)o2;
        // A mask whose low two bits are 2 allows skipping; any other value, such as 3, runs the
        // footer.
        if (composer2.shouldExecute(intValue & 0x1, (intValue & 0x3) != 0x2)) {
            final BubbleData style = this.$style;
            final MessageState2 state = style.state;
            final DateTime time = state.time;
            final DateTime date = style.date;
            final ChatMessageStatus status = state.status;
            final ChatStyles theme = this.$theme;
            // The accent colour is resolved inside this run with composer2, so it is read during
            // composition rather than fixed at construction.
            ChatMessageComponents.MessageFooter(time, date, status, null, theme.messageTimeStyle, null, ChatThemeKt.resolveAccentColor(theme, composer2), composer2, 0, 40);
        }
        else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
