/*
 * Composable lambda that draws a message footer with the time, date and status. Its padding's
 * second value depends on two flags, and it uses the theme's time style and an accent colour
 * resolved from the theme.
 */
package chat.ui;

import kotlin.jvm.functions.Function2;
import app.layout.PaddingModifiers;
import app.reflect.ChatLoader;
import app.reflect.MessageState2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.ui.chat.ChatMessageComponents;
import app.ui.chat.ChatMessageStatus;
import app.uicore.Modifier;
import kotlin.Unit;
import org.joda.time.DateTime;

public final class MessageMetaContent implements Function2 {
    public final ChatLoader.BubbleData $timeText;
    public final boolean $bubbleContainer;
    public final ChatStyles $timestamp;
    public final MutableState $typeAndSize;

    public MessageMetaContent(final ChatLoader.BubbleData $timeText, final boolean $bubbleContainer, final ChatStyles $timestamp, final MutableState $typeAndSize) {
        this.$timeText = $timeText;
        this.$bubbleContainer = $bubbleContainer;
        this.$timestamp = $timestamp;
        this.$typeAndSize = $typeAndSize;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer2 = (Composer)o;
        final int intValue = (int)o2;
        if (composer2.shouldExecute(intValue & 0x1, (intValue & 0x3) != 0x2)) {
            final ChatLoader.BubbleData timeText = this.$timeText;
            final MessageState2 state = timeText.state;
            final DateTime h = state.time;
            final DateTime b = timeText.date;
            final ChatMessageStatus c = state.status;
            final float n = 12;
            float n3;
            // The second padding value is 8 only when the container flag is set and the captured
            // state holds true; otherwise it is 4. A flag of true with a state of false gives 4,
            // and a state holding null throws when unboxed.
            if (this.$bubbleContainer && ((Boolean)this.$typeAndSize.getValue()).booleanValue()) {
                n3 = 8;
            }
            else {
                n3 = 4;
            }
            // The first padding value is 12 and the second is the 4 or 8 chosen above.
            final Modifier padding = PaddingModifiers.paddingWithDefaults(Modifier.ModifierCompanion.Default, n, n3, 0.0f, 0.0f, 12);
            final ChatStyles timestamp = this.$timestamp;
            ChatMessageComponents.MessageFooter(h, b, c, padding, timestamp.messageTimeStyle, null, ChatThemeKt.resolveAccentColor(timestamp, composer2), composer2, 0, 32);
        }
        else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
