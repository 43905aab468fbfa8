/*
 * Composable lambda that calls the chat screen renderer again with the item, three callbacks and
 * jump-to-bottom flag it captured. It passes its stored change and default masks rather than the
 * mask it receives, and every invoke reuses the same captured values, so new arguments need a new
 * instance.
 */
package chat.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.reflect.ChatLoader.BubbleData;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChatInputContent implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final Function1 $onCancelReply;
    public final boolean $showJumpToBottom;
    public final Function1 $onReplySelected;
    public final Function1 $onOpenAttachments;
    public final BubbleData $item;

    public ChatInputContent(final BubbleData $item, final Function1 $onCancelReply, final Function1 $onReplySelected, final Function1 $onOpenAttachments, final boolean $showJumpToBottom, final int $$changed, final int $$default) {
        this.$item = $item;
        this.$onCancelReply = $onCancelReply;
        this.$onReplySelected = $onReplySelected;
        this.$onOpenAttachments = $onOpenAttachments;
        this.$showJumpToBottom = $showJumpToBottom;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Number)o2).intValue();
        // Bit 0 is set on the stored mask before it is passed on, so a stored mask of 4 becomes 5.
        final int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1);
        ChatScreenKt2.renderChatScreen(this.$item, this.$onCancelReply, this.$onReplySelected, this.$onOpenAttachments, this.$showJumpToBottom, composer, changed, this.$$default);
        return Unit.INSTANCE;
    }
}
